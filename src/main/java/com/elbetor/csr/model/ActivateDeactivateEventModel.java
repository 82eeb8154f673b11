/*
 * Holds a token, an event ID and an activate-or-deactivate flag, each bound by Gson to the JSON
 * key named in its @SerializedName, and it is Serializable so it can also travel through Java
 * serialization.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivateDeactivateEventModel implements Serializable {

    private static final long serialVersionUID = 3452744584858199043L;
    @SerializedName("token")
    private String token;

    /**
     * Boxed Boolean, so it stays null until set, and unboxing an unset value throws
     * NullPointerException.
     */
    @SerializedName("isActivateRequest")
    private Boolean isActivateRequest;

    @SerializedName("eventID")
    private Integer eventID;

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getIsActivateRequest() {
        return isActivateRequest;
    }

    public void setIsActivateRequest(Boolean isActivateRequest) {
        this.isActivateRequest = isActivateRequest;
    }

}
