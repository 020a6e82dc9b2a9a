package com.dalretec.modellib.data.model.live;

/**
 * Answer to asking for the live list. Nothing in it is read: only success or failure counts.
 */
public class LiveListResult {
}
