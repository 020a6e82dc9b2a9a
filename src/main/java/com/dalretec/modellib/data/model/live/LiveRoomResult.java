package com.dalretec.modellib.data.model.live;

/**
 * Answer to joining a live room or refreshing its data. Nothing in it is read: only success or failure counts.
 */
public class LiveRoomResult {
}
