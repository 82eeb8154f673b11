/*
 * Gson reads this reply into a list of Datum entries, each with its own id, a volunteerId, and
 * nested Event and Volunteer objects. Getters return the stored references, so any nested object
 * missing from the reply comes back null and must be checked before its fields are read.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventRequestResponse {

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

        /**
         * This entry's own id, separate from volunteerId. Both are Integers, so mixing the two up
         * still compiles.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("volunteerId")
        private Integer volunteerId;
        @SerializedName("event")
        private Event event;
        @SerializedName("volunteer")
        private Volunteer volunteer;

        public Integer getId() {
            return id;
        }

        public Integer getVolunteerId() {
            return volunteerId;
        }

        public Event getEvent() {
            return event;
        }

        public Volunteer getVolunteer() {
            return volunteer;
        }

        /**
         * Only eventName is mapped; Gson skips any other keys in the nested event object.
         */
        public class Event {

            @SerializedName("eventName")
            private String eventName;

            public String getEventName() {
                return eventName;
            }

        }

        /**
         * Shares the name Volunteer with classes in other replies, but each is a separate inner
         * type, so one cannot be passed where another is expected.
         */
        public class Volunteer {

            @SerializedName("forename")
            private String forename;
            @SerializedName("surname")
            private String surname;
            @SerializedName("gender")
            private String gender;
            @SerializedName("contactNo")
            private String contactNo;
            @SerializedName("imgUrl")
            private String imgUrl;

            public String getForename() {
                return forename;
            }

            public String getSurname() {
                return surname;
            }

            public String getGender() {
                return gender;
            }

            public String getContactNo() {
                return contactNo;
            }

            public String getImgUrl() {
                return imgUrl;
            }

        }

    }

}
