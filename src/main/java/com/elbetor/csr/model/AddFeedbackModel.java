/*
 * Request body that nests a Data object under the data key beside the token. Callers fill a Data
 * with its setters and pass it to setData. Data is an inner class, so creating one needs an
 * enclosing instance, as in model.new Data().
 */
package com.elbetor.csr.model;

import com.google.gson.annotations.SerializedName;

public class AddFeedbackModel {

    @SerializedName("token")
    private String token;
    @SerializedName("data")
    private Data data;

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        @SerializedName("eventId")
        private Integer eventId;
        /**
         * Boxed Double, so a rating of 4 is written as 4.0 in the JSON.
         */
        @SerializedName("rating")
        private Double rating;
        @SerializedName("description")
        private String description;
        @SerializedName("imgUrl1")
        private String imgUrl1;

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public void setRating(Double rating) {
            this.rating = rating;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl1(String imgUrl1) {
            this.imgUrl1 = imgUrl1;
        }

    }

}
