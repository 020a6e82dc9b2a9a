package com.dalretec.modellib.data.model.dynamic;

/**
 * Answer to asking for new posts of the users I follow. Nothing in it is read yet.
 */
public class BlogNewFocusInfo {
}
