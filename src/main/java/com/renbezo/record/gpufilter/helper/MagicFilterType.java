package com.renbezo.record.gpufilter.helper;

/**
 * The colour filters the recorder offers.
 */
public enum MagicFilterType {
    NONE,
    WARM,
    ANTIQUE,
    INKWELL,
    BRANNAN,
    N1977,
    FREUD,
    HEFE,
    HUDSON,
    NASHVILLE,
    COOL
}
