package com.dalretec.modellib.data.model.gift;

/**
 * A row of the gift count picker: the count (-1 for "enter another count"), its title and a
 * short wish.
 */
public class GiftNumInfo {

    public int num;

    public String numTitle;

    public String numDesc;

    public GiftNumInfo(int num, String numTitle, String numDesc) {
        this.num = num;
        this.numTitle = numTitle;
        this.numDesc = numDesc;
    }
}
