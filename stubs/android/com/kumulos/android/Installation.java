// Stand-in for the Kumulos SDK: an installation id, a random UUID made on the first call and kept
// in its own SharedPreferences file, so the app clearing its preferences at logout keeps it.
package com.kumulos.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Installation {

    private static final String PREFERENCES = "kumulos_installation";
    private static final String KEY_ID = "installation_id";

    private Installation() {
    }

    public static synchronized String id(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
