package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Guard state between the two users of a call.
 */
public class Guardian implements Serializable {

    /**
     * 1 when the guard relation is in force; only then do guard perks such as free calls apply.
     */
    @SerializedName("isAngel")
    public int isAngel;

    @SerializedName("guardscore")
    public int guardscore;

    /**
     * Free calls left to a guard.
     */
    @SerializedName("freecall")
    public int freecall;

    @SerializedName("shellInfo")
    public ChatShellInfo shellInfo;
}
