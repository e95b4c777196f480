/*
 * Gson model of one remote video entry: ids, category name, title, display strings for size,
 * duration and views, a thumbnail URL from "image_320", the video URL, and pixel height and width.
 * Every field is marked @Expose and is read only through getters.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {

    /**
     * id and categoryId are boxed Integers, so they are null when the JSON omits them, unlike
     * height and width, which default to 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("category_id")
    private Integer categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Size, duration and both view counts are kept as the strings received; nothing here parses
     * them into numbers.
     */
    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("views")
    private String views;

    @Expose
    @SerializedName("short_views")
    private String shortViews;

    @Expose
    @SerializedName("image_320")
    private String image320;

    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("width")
    private int width;

    public Integer getId() {
        return id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getViews() {
        return views;
    }

    public String getShortViews() {
        return shortViews;
    }

    public String getImage320() {
        return image320;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    public String getCategoryName() {
        return categoryName;
    }
}
