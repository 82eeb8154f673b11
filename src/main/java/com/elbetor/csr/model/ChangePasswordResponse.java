/*
 * Gson reads this reply into a list of Datum entries plus error and forceLogout. Because success
 * is a String, checking the outcome means comparing text, as in "true".equals(datum.getSuccess()),
 * and a missing key yields null, which that check treats as false.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangePasswordResponse {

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
         * Read as text, so a JSON true arrives as "true".
         */
        @SerializedName("success")
        private String success;

        public String getSuccess() {
            return success;
        }

    }

}
