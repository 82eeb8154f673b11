/*
 * Holds a single token; with no @SerializedName, Gson uses the field name token as its JSON key.
 */
package com.elbetor.csr.model;

public class LogoutModel {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
