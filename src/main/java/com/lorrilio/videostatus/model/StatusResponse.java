/*
 * Gson model of a reply with a single boolean "status", which stays false when the key is missing.
 */
package com.lorrilio.videostatus.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
