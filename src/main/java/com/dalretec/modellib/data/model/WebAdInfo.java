package com.dalretec.modellib.data.model;

/**
 * The web ad popup of the home screen. Nothing in it is read.
 */
public class WebAdInfo {
}
