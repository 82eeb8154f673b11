package com.elbetor.csr;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's one preferences file, which keeps the session (token, login flags, profile) and
 * the list filters.
 */
public class CsrApplication extends Application {

    private static final String PREFERENCES_NAME = "csr_preferences";
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * A new editor on the same preferences; its changes are saved when apply() is called.
     */
    public static SharedPreferences.Editor getSharedEditor() {
        return preferences.edit();
    }
}
