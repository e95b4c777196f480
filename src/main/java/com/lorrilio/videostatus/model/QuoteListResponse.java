/*
 * Gson model of a quote list reply: a "result" string and a "data" array of QuoteItem, which stays
 * null if the key is absent.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuoteListResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<QuoteItem> data;

    public String getResult() {
        return result;
    }

    public ArrayList<QuoteItem> getData() {
        return data;
    }

}
