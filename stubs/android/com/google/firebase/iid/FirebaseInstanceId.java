// Stand-in for Firebase Instance ID: there is no Google Play services here, so no push token is
// ever issued and getToken() returns null.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null: no token yet.
     */
    public String getToken() {
        return null;
    }
}
