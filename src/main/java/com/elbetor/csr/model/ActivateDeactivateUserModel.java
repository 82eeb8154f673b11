/*
 * Request body that Gson writes under the token, userId and isActivateRequest keys. Setters fill
 * it, and any field left unset stays null.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class ActivateDeactivateUserModel {

    @SerializedName("token")
    private String token;
    @SerializedName("userId")
    private Integer userId;
    /**
     * Boxed, so besides true or false it can also be null when never set.
     */
    @SerializedName("isActivateRequest")
    private Boolean isActivateRequest;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setIsActivateRequest(Boolean isActivateRequest) {
        this.isActivateRequest = isActivateRequest;
    }

}
