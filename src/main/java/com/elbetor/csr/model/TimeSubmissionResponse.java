/*
 * Gson target for the reply to a time-slot submission: only error and forceLogout have getters,
 * and the data list stays unread.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSubmissionResponse {

    @SerializedName("data")
    private List<Object> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public Object getError() {
        return error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

}
