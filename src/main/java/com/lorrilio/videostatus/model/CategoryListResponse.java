/*
 * Gson model of a category list reply: a "result" string and a "data" array of CategoryItem, which
 * stays null if the key is absent.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListResponse {
    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<CategoryItem> data;

    public ArrayList<CategoryItem> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
