/*
 * Gson reads a location list into Datum entries of id and name, plus error and forceLogout. data
 * is declared as an ArrayList rather than a List, so Gson builds an ArrayList, and getData's
 * result can be passed on where an ArrayList is required without copying.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationsResponse {

    @SerializedName("data")
    private ArrayList<Datum> data = null;
    @SerializedName("error")
    private Object error;
    @SerializedName("forceLogout")
    private Boolean forceLogout;

    public ArrayList<Datum> getData() {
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
         * Boxed, so it is null when the key is missing.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
