package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

import com.google.gson.JsonObject;

/**
 * A sticker: its catalog and the sticker's name in it.
 */
public class StickerAttachment extends CustomAttachment {

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(TYPE_STICKER);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    protected void parseData(JsonObject data) {
        catalog = data.has("catalog") ? data.get("catalog").getAsString() : null;
        chartlet = data.has("chartlet") ? data.get("chartlet").getAsString() : null;
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("catalog", catalog);
        data.addProperty("chartlet", chartlet);
        return data;
    }
}
