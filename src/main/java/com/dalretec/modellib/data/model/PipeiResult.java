package com.dalretec.modellib.data.model;

/**
 * Answer of the match request of the home screen. Nothing in it is read.
 */
public class PipeiResult {
}
