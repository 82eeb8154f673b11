/*
 * Gson reads a feedback reply whose data is an array wrapped in another array, so entries are
 * reached through getData().get(0) and then each Datum in that inner list. Each Datum holds rating
 * and creation time as text, a description, an image URL, and a nested Volunteer with forename and
 * surname.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFeedbackResponse {

    /**
     * A list holding one list of feedback entries.
     */
    @SerializedName("data")
    private List<List<Datum>> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public List<List<Datum>> getData() {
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
         * Read as text, so a JSON 4.0 arrives as "4.0".
         */
        @SerializedName("rating")
        private String rating;
        @SerializedName("description")
        private String description;
        @SerializedName("imgUrl1")
        private String imgUrl1;
        /**
         * Kept as the server's text, with no parsing done here.
         */
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("volunteer")
        private Volunteer volunteer;

        /**
         * Returns text, so numeric use needs parsing: Double.parseDouble("4.0") gives 4.0, while a
         * null rating makes that call throw NullPointerException.
         */
        public String getRating() {
            return rating;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl1() {
            return imgUrl1;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Volunteer getVolunteer() {
            return volunteer;
        }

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
