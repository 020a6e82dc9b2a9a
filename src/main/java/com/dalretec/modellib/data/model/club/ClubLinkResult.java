package com.dalretec.modellib.data.model.club;

/**
 * Answer to joining a club room's voice link. Nothing in it is read: only success or failure
 * counts.
 */
public class ClubLinkResult {
}
