package com.dalretec.modellib.data.model;

/**
 * The web ad popup of the message screen: the page it shows (none when empty).
 */
public class WebMessageAdInfo {
    public String url;
}
