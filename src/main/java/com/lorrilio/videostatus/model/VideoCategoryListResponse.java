package com.lorrilio.videostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a video category list reply: an exposed "result" string and a "data" array of
 * VideoCategory, which stays null if the key is absent.
 */
public class VideoCategoryListResponse {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("data")
    private ArrayList<VideoCategory> data;

    public String getResult() {
        return result;
    }

    public ArrayList<VideoCategory> getData() {
        return data;
    }

}
