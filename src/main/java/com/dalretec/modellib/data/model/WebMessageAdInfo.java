package com.dalretec.modellib.data.model;

/**
 * The web ad popup of the message screen. Nothing in it is read.
 */
public class WebMessageAdInfo {
}
