package com.dalretec.modellib.data.model;

/**
 * Answer of the notice task request. Nothing in it is read.
 */
public class NoticeTask {
}
