/*
 * Gson target for a volunteer's history reply: a list of request records, each linking a volunteer
 * id and an event id to a status text and a nested event summary. The error object and forceLogout
 * flag sit beside the list, as in the other replies. Nothing here has a setter, so the whole tree
 * is built by parsing.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VolunteerHistoryResponse {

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

    /**
     * One volunteer request, where requestStatus is kept exactly as the server sends it, with no
     * mapping to fixed values.
     */
    public class Datum {

        @SerializedName("volunteerId")
        private Integer volunteerId;
        @SerializedName("eventId")
        private Integer eventId;
        @SerializedName("requestStatus")
        private String requestStatus;
        @SerializedName("event")
        private Event event;

        public Integer getVolunteerId() {
            return volunteerId;
        }

        public Integer getEventId() {
            return eventId;
        }

        public String getRequestStatus() {
            return requestStatus;
        }

        public Event getEvent() {
            return event;
        }

        /**
         * Event summary nested in a request, whose start and end times stay unparsed strings,
         * leaving their conversion to the caller.
         */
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

    }

}
