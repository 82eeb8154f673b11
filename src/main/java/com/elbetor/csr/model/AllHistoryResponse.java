/*
 * Gson reads a history reply into a list of Datum rows, each holding a volunteer's slot on one
 * event together with nested Event and Volunteer objects. Getters return the stored references
 * unchanged, so data is null when the reply lacks a data key, and event or volunteer is null when
 * a row lacks them. All times stay as the server's text strings.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllHistoryResponse {

    @SerializedName("data")
    private List<Datum> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public List<Datum> getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

    public class Datum {

        @SerializedName("volunteerId")
        private Integer volunteerId;
        @SerializedName("eventId")
        private Integer eventId;
        /**
         * The row's own start, separate from the Event's startDtTm. The same key name appears at
         * both levels, so which value you get depends on which class's getter you call.
         */
        @SerializedName("startDtTm")
        private String startDtTm;
        @SerializedName("endDtTm")
        private String endDtTm;
        /**
         * Raw text from the server, so any check against it must match the exact string sent.
         */
        @SerializedName("requestStatus")
        private String requestStatus;
        @SerializedName("event")
        private Event event;
        @SerializedName("volunteer")
        private Volunteer volunteer;

        public Integer getVolunteerId() {
            return volunteerId;
        }

        public Integer getEventId() {
            return eventId;
        }

        public String getStartDtTm() {
            return startDtTm;
        }

        public String getEndDtTm() {
            return endDtTm;
        }

        public String getRequestStatus() {
            return requestStatus;
        }

        public Event getEvent() {
            return event;
        }

        public Volunteer getVolunteer() {
            return volunteer;
        }

        public class Event {

            @SerializedName("eventName")
            private String eventName;
            @SerializedName("startDtTm")
            private String startDtTm;
            @SerializedName("endDtTm")
            private String endDtTm;

            public String getEventName() {
                return eventName;
            }

            public String getStartDtTm() {
                return startDtTm;
            }

            public String getEndDtTm() {
                return endDtTm;
            }

        }

        /**
         * Only the two name parts are read from the nested volunteer object; Gson ignores any
         * other keys in it.
         */
        public class Volunteer {

            @SerializedName("forename")
            private String forename;
            @SerializedName("surname")
            private String surname;

            public String getForename() {
                return forename;
            }

            public String getSurname() {
                return surname;
            }

        }

    }

}
