/*
 * Carries a token, a request ID and an approval flag, mapped by Gson to the keys token, requestId
 * and isApproved.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VolunteerAcceptRejectModel implements Serializable {

    private static final long serialVersionUID = -6913371799645393488L;
    @SerializedName("token")
    private String token;
    @SerializedName("requestId")
    private Integer requestId;
    /**
     * Boxed, so it may be null when unset; Gson leaves null fields out of its output by default,
     * so the key would be missing rather than false.
     */
    @SerializedName("isApproved")
    private Boolean isApproved;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

}
