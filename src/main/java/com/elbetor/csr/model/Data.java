/*
 * Holds the activated and success flags of one entry, read by Gson from the keys of the same
 * names; both stay null when their key is absent.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    private static final long serialVersionUID = 1944731928273461237L;
    @SerializedName("activated")
    @Expose
    private Boolean activated;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
