/*
 * Displays a bitmap passed in the launching intent, using a full-screen layout.
 */
package com.elbetor.csr.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.elbetor.csr.R;

public class FullScreenActivity extends AppCompatActivity {

    ImageView fullScreenImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen);

        // The bitmap arrives as a Parcelable extra under the key "Bitmap", so the launcher must
        // put it under that exact key.
        Bitmap image = getIntent().getParcelableExtra("Bitmap");

        fullScreenImage = (ImageView) findViewById(R.id.image_fullscreen);
        fullScreenImage.setImageBitmap(image);

    }
}
