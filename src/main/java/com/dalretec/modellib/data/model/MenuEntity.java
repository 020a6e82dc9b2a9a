/*
 * Holds one menu entry as a Realm object. Gson fills its private fields from the JSON keys named
 * in the annotations, and callers read and change them only through the getters and setters.
 * InitConfig keeps a list of these entries in get_my_menulist.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * 我的 - 更多菜单  -  数据bean
 */
public class MenuEntity extends RealmObject {

    /**
     * All eight fields are strings and stay null when the payload lacks their key. The class
     * declares no primary key, so identical entries can be stored more than once.
     */
    @SerializedName("btn")
    private String btn;
    @SerializedName("id")
    private String id;
    @SerializedName("img_src")
    private String img_src;
    @SerializedName("img_link")
    private String img_link;
    @SerializedName("tag")
    private String tag;
    @SerializedName("icon")
    private String icon;
    @SerializedName("label")
    private String label;
    @SerializedName("target")
    private String target;

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getImg_link() {
        return img_link;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
