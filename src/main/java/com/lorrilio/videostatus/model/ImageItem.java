/*
 * Gson model of one image entry with id, URL, image name and size; height and width arrive as
 * strings, not numbers.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

public class ImageItem {
    @SerializedName("id")
    private int id;

    @SerializedName("url")
    private String url;

    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("image_name")
    private String imageName;

    /**
     * flag defaults to 0 when the JSON omits it, and it is the only field with a setter, so it can
     * change after parsing.
     */
    @SerializedName("flag")
    private int flag;

    public int getId() {
        return id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getImageName() {
        return imageName;
    }
}
