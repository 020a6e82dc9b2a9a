package com.dalretec.modellib.data.model;

/**
 * Answer of the manager menu request for a user. Nothing in it is read.
 */
public class UserManagerMenuInfo {
}
