/*
 * Gson model of one string pair read from the "key" and "value" JSON fields, with getters only.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

public class KeyValue {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
