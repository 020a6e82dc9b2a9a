package com.renbezo.record.model;

import com.renbezo.record.gpufilter.helper.MagicFilterType;

/**
 * One row of the filter list: its filter and whether it is the chosen one.
 */
public class FilterItem {
    public MagicFilterType filterType;
    public boolean selected;
}
