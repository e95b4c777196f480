package com.lorrilio.videostatus.model;

/**
 * A downloaded image on the device. Callers pass the decoded height as width and the width as
 * height, the same way they build LocalVideo.
 */
public class DownloadedImage {

    private String path;
    private int width, height;

    public DownloadedImage(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
