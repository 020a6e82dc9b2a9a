package com.dalretec.modellib.data.model.live;

/**
 * A user's role in a live or club room; role is the value kept in LiveCommonInfo.role.
 */
public enum LiveRoleEnum {

    Audience("audience");

    public final String role;

    LiveRoleEnum(String role) {
        this.role = role;
    }
}
