package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server-driven menu of the mine page, in groups by position: group 1 fills the rows, group 2
 * the banner and group 3 the grid.
 */
public class MineMenuEntity {

    @SerializedName("menu")
    public List<List<MenuEntity>> menu;
}
