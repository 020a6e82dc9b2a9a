package com.dalretec.modellib.data.model;

/**
 * Answer of the request to see a user's WeChat id. Nothing in it is read.
 */
public class WeStatusEntity {
}
