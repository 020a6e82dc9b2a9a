package com.dalretec.modellib.data.model.club;

/**
 * Answer to asking for a club room's live menu. Nothing in it is read.
 */
public class ClubLiveMenuInfo {
}
