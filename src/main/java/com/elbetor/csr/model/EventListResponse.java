/*
 * Gson reads an event-list reply into a list of Event entries. isActivated is the only field with
 * a setter, so it is the one value a holder can change after parsing; the others keep what the
 * server sent.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventListResponse {

    @SerializedName("data")
    private List<Event> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public List<Event> getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

    public class Event {

        @SerializedName("id")
        private Integer id;
        @SerializedName("eventName")
        private String eventName;
        @SerializedName("eventDescription")
        private String eventDescription;
        @SerializedName("imgUrl")
        private String imgUrl;
        /**
         * Boxed, so it is null when the key is missing, and unboxing it in a condition then throws
         * NullPointerException.
         */
        @SerializedName("isActivated")
        private Boolean isActivated;
        /**
         * The number of approved slot requests.
         */
        @SerializedName("volunteerCount")
        private Integer volunteerCount;

        public Integer getId() {
            return id;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventDescription() {
            return eventDescription;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Boolean getIsActivated() {
            return isActivated;
        }

        /**
         * Changes only this in-memory entry; nothing in this class sends the change to the server.
         */
        public void setIsActivated(Boolean isActivated) {
            this.isActivated = isActivated;
        }

        /**
         * Boxed Integer, so a missing key gives null, not 0.
         */
        public Integer getVolunteerCount() {
            return volunteerCount;
        }

    }

}
