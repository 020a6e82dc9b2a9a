package com.dalretec.modellib.data.model.live;

/**
 * Answer to preparing a live broadcast. Nothing in it is read: only success or failure counts.
 */
public class LiveInitResult {
}
