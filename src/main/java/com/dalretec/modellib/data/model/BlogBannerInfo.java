package com.dalretec.modellib.data.model;

/**
 * A banner of the blog lists. The lists fetch them but show none, so no field is read.
 */
public class BlogBannerInfo {
}
