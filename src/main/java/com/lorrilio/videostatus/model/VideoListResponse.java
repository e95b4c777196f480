/*
 * Gson model of a video list reply: a "result" string and a "data" array of VideoItem, explicitly
 * initialised to null, so it stays null when the reply has no "data" key.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("data")
    private ArrayList<VideoItem> data = null;

    public String getResult() {
        return result;
    }

    public ArrayList<VideoItem> getData() {
        return data;
    }

}
