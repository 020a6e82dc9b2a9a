package com.dalretec.modellib.data.model;

/**
 * One user of the recently seen list. Nothing in it is read.
 */
public class UserRecentInfo {
}
