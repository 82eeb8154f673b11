/*
 * Gson target for the profile reply, whose data is a list of person records held as inner Datum
 * objects. The reply also carries an error object and a forceLogout flag, each read through a
 * getter. The model is read-only and offers no setters, so values come only from parsing.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {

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
     * One person's record, with every value kept as text, including the contact number and the
     * image address.
     */
    public class Datum {

        @SerializedName("forename")
        private String forename;
        @SerializedName("surname")
        private String surname;
        @SerializedName("emailId")
        private String emailId;
        @SerializedName("contactNo")
        private String contactNo;
        @SerializedName("selfLocation")
        private String selfLocation;
        /**
         * The business location's id, as text.
         */
        @SerializedName("siteLocationId")
        private String siteLocationId;
        @SerializedName("imgUrl")
        private String imgUrl;

        public String getForename() {
            return forename;
        }

        public String getSurname() {
            return surname;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getSelfLocation() {
            return selfLocation;
        }

        /**
         * Returned as text, so a caller that needs a number must parse it, which fails on a null
         * or non-numeric value.
         */
        public String getSiteLocationId() {
            return siteLocationId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

    }

}
