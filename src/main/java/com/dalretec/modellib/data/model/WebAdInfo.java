package com.dalretec.modellib.data.model;

/**
 * The web ad popup of the home screen: the page it shows (none when empty).
 */
public class WebAdInfo {
    public String url;
}
