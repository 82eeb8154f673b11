/*
 * Request body for an event, filled through setters and written by Gson under the keys in its
 * annotations. The object fields stay null until set and, under Gson's default settings, are then
 * left out of the JSON. The two long times are primitives, so an unset start or end is sent as 0.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class CreateEventModel {

    @SerializedName("token")
    private String token;
    /**
     * Null creates a new event; an id updates that event.
     */
    @SerializedName("eventId")
    private Integer eventId;
    @SerializedName("eventName")
    private String eventName;
    @SerializedName("eventDescription")
    private String eventDescription;
    @SerializedName("eventAddress")
    private String eventAddress;
    @SerializedName("contactPerson")
    private String contactPerson;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("siteLocation")
    private Integer siteLocation;
    /**
     * Epoch seconds, like TimeSubmissionModel.
     */
    @SerializedName("startDtTm")
    private long startDtTm;
    /**
     * Also epoch seconds; for example, an event from 1500000000 to 1500003600 spans 3600 seconds,
     * which is one hour.
     */
    @SerializedName("endDtTm")
    private long endDtTm;
    @SerializedName("imgUrl")
    private String imgUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setSiteLocation(Integer siteLocation) {
        this.siteLocation = siteLocation;
    }

    /**
     * Takes seconds, so a millisecond value such as System.currentTimeMillis() must be divided by
     * 1000 first; 1500000000000 ms becomes 1500000000.
     */
    public void setStartDtTm(long startDtTm) {
        this.startDtTm = startDtTm;
    }

    public void setEndDtTm(long endDtTm) {
        this.endDtTm = endDtTm;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
