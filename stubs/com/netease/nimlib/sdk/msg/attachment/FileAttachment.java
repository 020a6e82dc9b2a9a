// Stands in for the IM SDK's FileAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * An attachment that is a local file. The in-process stand-in uploads nothing: the receiver gets
 * the same path.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(File file) {
        setFile(file);
    }

    protected void setFile(File file) {
        if (file != null) {
            path = file.getAbsolutePath();
            size = file.length();
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            extension = dot >= 0 ? name.substring(dot + 1) : "";
        }
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return path == null ? null : "file://" + path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    protected void save(JSONObject json) throws JSONException {
        json.put("path", path);
        json.put("size", size);
        json.put("name", displayName);
        json.put("ext", extension);
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        size = json.optLong("size");
        displayName = json.optString("name", null);
        extension = json.optString("ext", null);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
