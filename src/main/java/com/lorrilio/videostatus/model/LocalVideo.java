/*
 * Plain holder for a media file on the device, filled in one step by its constructor with name,
 * path and pixel size.
 */
package com.lorrilio.videostatus.model;

public class LocalVideo {

    /**
     * VideoSliderFragment opens, shares and deletes the file by path, and uses name to look up its
     * saved copy.
     */
    private String name, path;
    private boolean selected;
    private int width, height;

    public LocalVideo(String name, String path, int width, int height) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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
