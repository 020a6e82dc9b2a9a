package com.dalretec.modellib.data.model;

/**
 * Answer of the message list header request. Nothing in it is read.
 */
public class RecentTopResult {
}
