package com.dalretec.modellib.data.model;

/**
 * A notice that can be shown as one line of a rolling text.
 */
public interface TextNoticeEntity {

    String getTitle();
}
