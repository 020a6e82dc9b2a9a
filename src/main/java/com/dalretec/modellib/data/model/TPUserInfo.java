package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user as a third-party sign-in (WeChat or QQ) returns it, handed between screens as an intent
 * extra.
 */
public abstract class TPUserInfo implements Serializable {
}
