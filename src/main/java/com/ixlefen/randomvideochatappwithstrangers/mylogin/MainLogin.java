package com.ixlefen.randomvideochatappwithstrangers.mylogin;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer: {"success":true,"data":{"user_id":5,"coin":10},"user":{"user_id":"7"}}.
 */
public class MainLogin {

    /**
     * The boxed type lets an absent key read as null rather than false.
     */
    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public Data data;
    @SerializedName("user")
    public User user;

    // A missing success counts as no success.
    public boolean isSuccess() {
        return success != null && success;
    }

    /**
     * This returns the raw value, which may be null; isSuccess is the null-safe read.
     */
    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public User getUser() {
        return user;
    }

    /**
     * Integers stay null when their keys are absent, so unboxing them to int would throw.
     */
    public static class Data {
        @SerializedName("user_id")
        public Integer userId;
        @SerializedName("coin")
        public Integer coin;

        public Integer getUserId() {
            return userId;
        }

        public Integer getCoin() {
            return coin;
        }
    }

    // The user found by a search: user_id is that user's chat id.
    public static class User {
        /**
         * This user_id is a string, unlike Data's integer, as the sample shows.
         */
        @SerializedName("user_id")
        public String userId;

        public String getUserId() {
            return userId;
        }
    }
}
