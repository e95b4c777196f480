/*
 * Gson model of one category, with its id read from the "_id" JSON key, a name, and a thumbnail
 * URL read from "thumb_url".
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("_id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("thumb_url")
    private String thumbUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
