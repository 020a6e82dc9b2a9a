package com.dalretec.modellib.data.model;

/**
 * Bus event: the user with this id has just been greeted, so lists showing that user redraw it.
 */
public class HomeAdapterRefreshEvent {

    public String id;
}
