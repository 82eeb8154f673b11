/*
 * Maps a response envelope from JSON via Gson: a list of activated/success entries, an untyped
 * error value and a forceLogout flag. The entries use the nested Data class rather than the
 * package-level Data with the same fields, so callers receive RegistrationResponseModel.Data
 * objects.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegistrationResponseModel implements Serializable {


    private static final long serialVersionUID = 8032495073291436550L;
    /**
     * Starts null and stays null when the JSON has no data key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Data> data = null;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a string, a
     * number or a map.
     */
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("forceLogout")
    @Expose
    private Boolean forceLogout;

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public Boolean getForceLogout() {
        return forceLogout;
    }

    public void setForceLogout(Boolean forceLogout) {
        this.forceLogout = forceLogout;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing
     * RegistrationResponseModel, which Java serialization writes along with it.
     */
    public class Data implements Serializable{

        private static final long serialVersionUID = 1944731928273461237L;
        @SerializedName("activated")
        @Expose
        private Boolean activated;
        @SerializedName("success")
        @Expose
        private Boolean success;

        public Boolean getActivated() {
            return activated;
        }

        public void setActivated(Boolean activated) {
            this.activated = activated;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

    }

}
