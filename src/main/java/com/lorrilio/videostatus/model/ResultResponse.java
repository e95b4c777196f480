/*
 * Gson model of a reply that carries only a "result" string, marked @Expose so Gson instances that
 * exclude unannotated fields still read it.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultResponse {

    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

}
