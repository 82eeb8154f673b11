/*
 * Request body that holds the token with the old and new passwords, written by Gson as plain
 * strings under the oldpassword and newpassword keys.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordModel {

    @SerializedName("token")
    private String token;
    @SerializedName("oldpassword")
    private String oldpassword;
    @SerializedName("newpassword")
    private String newpassword;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

}
