/*
 * Request body for rejecting a registration, with setters only, which Gson writes out under the
 * keys token and userId.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class RejectRegistrationRequestModel {

    @SerializedName("token")
    private String token;
    @SerializedName("userId")
    private Integer userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
