package com.dalretec.modellib.data.model;

/**
 * Answer of the match request of the home screen: the user the server matched (none when the
 * userid is empty).
 */
public class PipeiResult {
    public String userid;
    public String nickname;
    public String avatar;
}
