/*
 * Gson reads an upload reply into a list of Datum entries, each holding a path string, plus the
 * error and forceLogout values.
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageUploadResponse {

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
         * Null when the key is absent, and getData itself returns null when the reply has no data
         * key.
         */
        @SerializedName("path")
        private String path;

        public String getPath() {
            return path;
        }

    }

}
