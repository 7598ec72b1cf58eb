/*
 * Gson fills each field from the JSON key in its SerializedName; a missing key leaves the field
 * null, and no value is checked here.
 */
package com.ixlefen.randomvideochatappwithstrangers.my.models;

import com.google.gson.annotations.SerializedName;

/**
 * What qb_config.json holds: the chat service's credentials and endpoints.
 */
public class QbConfigs {

    @SerializedName("app_id")
    public String appId;
    @SerializedName("auth_key")
    public String authKey;
    @SerializedName("auth_secret")
    public String authSecret;
    @SerializedName("account_key")
    public String accountKey;
    @SerializedName("api_domain")
    public String apiDomain;
    @SerializedName("chat_domain")
    public String chatDomain;
}
