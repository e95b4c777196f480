/*
 * Gson model of one quote, with its id from "_id", the quote text, and an int flag that is the
 * only settable field and defaults to 0.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

public class QuoteItem {
    @SerializedName("_id")
    private int id;

    @SerializedName("quote")
    private String quote;

    @SerializedName("flag")
    private int flag;

    public int getId() {
        return id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getQuote() {
        return quote;
    }

    public int getFlag() {
        return flag;
    }
}
