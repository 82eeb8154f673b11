/*
 * Gson reads a user-list reply into Datum entries that hold profile, contact and location text
 * plus isActivated and isAdmin flags. isActivated is the only field with a setter, so a holder can
 * change that flag on its in-memory entry after parsing, and every other value stays as received.
 * Both flags are boxed Booleans and are null when their keys are missing.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUsersResponse {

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

        @SerializedName("id")
        private Integer id;
        @SerializedName("forename")
        private String forename;
        @SerializedName("surname")
        private String surname;
        @SerializedName("gender")
        private String gender;
        /**
         * Named emailId here, while LoginResponse maps the same key to a field named emailid; Gson
         * matches on the JSON key in the annotation.
         */
        @SerializedName("emailId")
        private String emailId;
        @SerializedName("contactNo")
        private String contactNo;
        /**
         * Plain text as well, like businessLocation, so neither location field here is a numeric
         * id.
         */
        @SerializedName("selfLocation")
        private String selfLocation;
        /**
         * The business location's name.
         */
        @SerializedName("businessLocation")
        private String businessLocation;
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("isActivated")
        private Boolean isActivated;
        @SerializedName("isAdmin")
        private Boolean isAdmin;

        public Integer getId() {
            return id;
        }

        public String getForename() {
            return forename;
        }

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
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

        public String getBusinessLocation() {
            return businessLocation;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Boolean getIsActivated() {
            return isActivated;
        }

        /**
         * Changes the local entry only; nothing in this class reports the change to the server.
         */
        public void setIsActivated(Boolean isActivated) {
            this.isActivated = isActivated;
        }

        public Boolean getIsAdmin() {
            return isAdmin;
        }

    }

}
