package com.lorrilio.videostatus.model;

/**
 * A downloaded video file: its absolute path and its file name.
 */
public class DownloadedVideoFile {

    private String path, name;

    public DownloadedVideoFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
