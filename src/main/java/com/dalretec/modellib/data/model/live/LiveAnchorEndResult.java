package com.dalretec.modellib.data.model.live;

/**
 * Answer to a host's live broadcast ended (the end screen's data). Nothing in it is read: only success or failure counts.
 */
public class LiveAnchorEndResult {
}
