package com.dalretec.modellib.data.model.live;

/**
 * Answer to starting a live broadcast. Nothing in it is read: only success or failure counts.
 */
public class StartLiveResult {
}
