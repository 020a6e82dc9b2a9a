package com.dalretec.record.bean;

import java.util.Locale;

/**
 * One local audio file in the audio picker list.
 */
public class AudioItem {
    private String name;
    private String path;
    /** size in bytes */
    private long size;
    /** duration in milliseconds */
    private long duration;
    /** the file extension without the dot, e.g. "mp3" */
    private String type;

    public AudioItem() {
    }

    public AudioItem(String name, String path, long size, long duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
        int dot = path == null ? -1 : path.lastIndexOf('.');
        this.type = dot >= 0 ? path.substring(dot + 1) : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The size as "512B", "3.2K" or "4.5M".
     */
    public String getFormattedSize() {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        }
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }
}
