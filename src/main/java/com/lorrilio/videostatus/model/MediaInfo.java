/*
 * Mutable holder of an id, name, time and count, filled through setters rather than a constructor
 * and carrying no JSON mapping.
 */
package com.lorrilio.videostatus.model;

public class MediaInfo {
    private int id;
    private String name;
    private long time;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
