/*
 * Registration body for a new volunteer, with setters only, which Gson serialises under the
 * annotated keys. The test base class fills it with a forename, surname, password, gender, email,
 * self location, contact number and the business location, then posts it through the register API.
 * The image address is optional there and is not set.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class VolunteerModel {

    @SerializedName("forename")
    private String forename;
    @SerializedName("surname")
    private String surname;
    @SerializedName("password")
    private String password;
    @SerializedName("gender")
    private String gender;
    @SerializedName("emailId")
    private String emailId;
    @SerializedName("selfLocation")
    private String selfLocation;
    @SerializedName("contactNo")
    private String contactNo;
    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * The id of the chosen business location, as text.
     */
    @SerializedName("siteLocationId")
    private String businessLocation;

    public void setForename(String forename) {
        this.forename = forename;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setSelfLocation(String selfLocation) {
        this.selfLocation = selfLocation;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The Java name differs from the JSON key, so this value goes out as siteLocationId; the tests
     * pass String.valueOf(location), so location 1 becomes "1".
     */
    public void setBusinessLocation(String businessLocation) {
        this.businessLocation = businessLocation;
    }

}
