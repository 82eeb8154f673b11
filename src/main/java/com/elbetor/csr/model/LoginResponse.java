/*
 * Gson reads a login reply that holds a top-level token beside a single Data object for the user,
 * plus error and forceLogout. getToken returns that token string, or null when the reply has none.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("token")
    private String token;
    /**
     * One object, the logged-in user, not a list.
     */
    @SerializedName("data")
    private Data data;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

    public class Data {

        @SerializedName("forename")
        private String forename;
        @SerializedName("surname")
        private String surname;
        /**
         * The Java name emailid differs from the key emailId. Gson matches on the annotation, so
         * renaming the field is harmless, but changing the annotation stops this value from being
         * parsed.
         */
        @SerializedName("emailId")
        private String emailid;
        @SerializedName("imgUrl")
        private String imgUrl;

        public String getForename() {
            return forename;
        }

        public String getSurname() {
            return surname;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

    }

}
