/*
 * Shows a splash screen for two seconds, then opens either the home screen or the login screen
 * depending on login state saved in shared preferences. onCreate binds the views, reads the
 * preferences, logs the Kumulos installation id and posts a delayed task on the activity's
 * handler. That task picks the next screen and finishes the splash, so Back does not return to it.
 */
package com.elbetor.csr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kumulos.android.Installation;
import com.elbetor.csr.CsrApplication;
import com.elbetor.csr.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the next screen opens.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * The handler is created while the activity is constructed on the main thread, so the posted
     * task runs on the UI thread, where starting an activity is allowed.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.cl_splash)
    ConstraintLayout mSplashCl;
    @BindView(R.id.iv_center_image)
    ImageView mCenterImageIv;
    SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        preferences = CsrApplication.getSharedPreferences(this);

        Log.i("KUMULOS", " installation ID : " + Installation.id(SplashActivity.this));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both flags default to false. A fresh install with no saved values therefore goes
                // to login, and a logged-in user without the admin flag is treated as a non-admin.
                if (preferences.getBoolean("islogged", false)) {
                    if (preferences.getBoolean("admin", false) == true) {
                        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                        // HomeActivity receives the role as an int extra, 1 for admin and 0
                        // otherwise, rather than as a boolean.
                        i.putExtra("isAdmin", 1);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                        i.putExtra("isAdmin", 0);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the wait ends the splash without opening the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
