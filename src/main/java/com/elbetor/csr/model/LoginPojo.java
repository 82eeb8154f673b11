/*
 * Carries a username, password, platform, two push tokens and an admin flag, each bound by Gson to
 * the JSON key in its @SerializedName.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPojo {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Two separate push tokens are kept, one per push service, under the keys pushTokenFCM and
     * pushTokenKumulos.
     */
    @SerializedName("pushTokenFCM")
    @Expose
    private String pushTokenFCM;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("pushTokenKumulos")
    @Expose
    private String pushTokenKumulos;
    /**
     * Stored boxed but exposed through primitive boolean accessors, so getAdmin must only be
     * called once the field has been set by setAdmin or Gson, since unboxing null throws
     * NullPointerException.
     */
    @SerializedName("isAdmin")
    @Expose
    private Boolean isAdmin;

    public boolean getAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPushTokenFCM() {
        return pushTokenFCM;
    }

    public void setPushTokenFCM(String pushTokenFCM) {
        this.pushTokenFCM = pushTokenFCM;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPushTokenKumulos() {
        return pushTokenKumulos;
    }

    public void setPushTokenKumulos(String pushTokenKumulos) {
        this.pushTokenKumulos = pushTokenKumulos;
    }
}
