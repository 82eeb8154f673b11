/*
 * Request body that carries the session token and an image URL, written by Gson under the token
 * and imgUrl keys.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class AddProfilePictureModel {

    @SerializedName("token")
    private String token;
    @SerializedName("imgUrl")
    private String imgUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
