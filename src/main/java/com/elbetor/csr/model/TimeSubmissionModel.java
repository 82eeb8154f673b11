/*
 * Carries an event ID, start and end times as long values, and a token, mapped by Gson to the keys
 * eventid, startDtTm, endDtTm and token.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeSubmissionModel implements Serializable {

    private static final long serialVersionUID = 8828964434234251373L;
    /**
     * The JSON key here is lower-case eventid, unlike the eventID key used by
     * ActivateDeactivateEventModel.
     */
    @SerializedName("eventid")
    private Integer eventid;
    /**
     * Primitive long, so an unset time is written as 0 rather than left out; the unit is whatever
     * callers store.
     */
    @SerializedName("startDtTm")
    private long startDtTm;
    @SerializedName("endDtTm")
    private long endDtTm;
    @SerializedName("token")
    private String token;

    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public long getStartDtTm() {
        return startDtTm;
    }

    public void setStartDtTm(long startDtTm) {
        this.startDtTm = startDtTm;
    }

    public long getEndDtTm() {
        return endDtTm;
    }

    public void setEndDtTm(long endDtTm) {
        this.endDtTm = endDtTm;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
