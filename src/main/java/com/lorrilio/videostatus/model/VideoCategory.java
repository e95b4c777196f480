/*
 * Gson model of a video category with id, name, a thumbnail URL from "image_200" and a sort key,
 * all marked @Expose.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCategory {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image_200")
    private String image200;

    @Expose
    @SerializedName("sort_by")
    private String sortBy;

    /**
     * Sets only id and name, leaving image200 and sortBy null; the Integer argument is unboxed
     * into an int, so passing null throws NullPointerException.
     */
    public VideoCategory(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage200() {
        return image200;
    }

    public String getSortBy() {
        return sortBy;
    }

}
