/*
 * Gson model of a key/value list reply: a "result" string and a "data" array of KeyValue, which
 * stays null if the key is absent.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyValueListResponse {
    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<KeyValue> data;

    public String getResult() {
        return result;
    }

    public ArrayList<KeyValue> getData() {
        return data;
    }
}
