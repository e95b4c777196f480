/*
 * Gson model of an image list reply: a "result" string and a "data" array of ImageItem, which
 * stays null if the key is absent.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageListResponse {
    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<ImageItem> data;

    public String getResult() {
        return result;
    }

    public ArrayList<ImageItem> getData() {
        return data;
    }
}
