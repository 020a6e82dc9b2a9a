/*
 * Singleton shared by the gift animators: origin holds a point whose y is subtracted from flight
 * start and end positions, target holds where flights end, and parent is the ViewGroup that shell
 * views are added to. clear drops the parent and the singleton, so the next getInstance starts
 * from zeroed coordinates.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.view.ViewGroup;

public class GiftAnimState {

    private static GiftAnimState instance;
    // 坐标原点，计算时用于扣除纵向偏移
    private final int[] origin = new int[2];
    // 飞行终点坐标
    private int[] target = new int[2];
    private ViewGroup parent;

    public int[] getOrigin() {
        return origin;
    }

    public int[] getTarget() {
        return target;
    }

    public void setTarget(int[] target) {
        this.target = target;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public static GiftAnimState getInstance() {
        if (instance == null) {
            synchronized (GiftAnimState.class) {
                if (instance == null) {
                    instance = new GiftAnimState();
                }
            }
        }
        return instance;
    }

    public void clear() {
        parent = null;
        instance = null;
    }
}
