package com.elbetor.csr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elbetor.csr.activities.FullScreenActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The full-screen image screen shows the bitmap it is started with. */
public class FullScreenTest extends AppTestCase {

    @Test
    public void showsTheBitmapItIsStartedWith() {
        // Registered in the manifest, so the feedback sheet's tap on a photo can start it.
        assertNotNull(new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(3, 4, Color.BLUE);

        FullScreenActivity screen = launch(FullScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class).putExtra("Bitmap", photo));

        ImageView image = screen.findViewById(R.id.image_fullscreen);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(photo));
    }
}
