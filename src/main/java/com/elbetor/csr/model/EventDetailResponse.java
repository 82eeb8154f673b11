/*
 * Gson reads an event-detail reply into a list of Data entries, each holding an event's fields and
 * a list of VolunteerEvent request statuses. Every class implements Serializable. The fixed
 * serialVersionUID values keep a serialized copy readable after compatible changes, and changing
 * one makes older copies fail with InvalidClassException. Data and VolunteerEvent are inner
 * classes, so serializing either one also serializes its enclosing EventDetailResponse through the
 * hidden outer reference.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because the edit screen receives it in a Bundle.
 */
public class EventDetailResponse implements Serializable {

    private static final long serialVersionUID = -2741370862745932211L;
    @SerializedName("data")
    private List<Data> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public List<Data> getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

    public class Data implements Serializable {

        private static final long serialVersionUID = 5402816574126035473L;
        @SerializedName("id")
        private Integer id;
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
         * Text here, although CreateEventModel sends the same key as a long of epoch seconds, so
         * this value must be converted before it can be passed back through that model.
         */
        @SerializedName("startDtTm")
        private String startDtTm;
        @SerializedName("endDtTm")
        private String endDtTm;
        @SerializedName("imgUrl")
        private String imgUrl;
        /**
         * The caller's own slot requests for this event.
         */
        @SerializedName("volunteerEvents")
        private List<VolunteerEvent> volunteerEvents = null;

        public Integer getId() {
            return id;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventDescription() {
            return eventDescription;
        }

        public String getEventAddress() {
            return eventAddress;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public Integer getSiteLocation() {
            return siteLocation;
        }

        public String getStartDtTm() {
            return startDtTm;
        }

        public String getEndDtTm() {
            return endDtTm;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<VolunteerEvent> getVolunteerEvents() {
            return volunteerEvents;
        }

    }

    /**
     * Declared beside Data rather than inside it, yet Data's volunteerEvents list holds it; Gson
     * fills one instance from each element of that array.
     */
    public class VolunteerEvent implements Serializable {

        private static final long serialVersionUID = -8130465622591730846L;
        /**
         * Raw status text of one request; null when the key is absent.
         */
        @SerializedName("requestStatus")
        private String requestStatus;

        public String getRequestStatus() {
            return requestStatus;
        }

    }

}
