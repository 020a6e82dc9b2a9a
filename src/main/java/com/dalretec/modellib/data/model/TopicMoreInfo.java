package com.dalretec.modellib.data.model;

/**
 * Answer of the request for more post topics. Nothing in it is read.
 */
public class TopicMoreInfo {
}
