package com.pingan.baselibs.utils;

/**
 * DisplayUtils under the name some callers use.
 */
public class DensityUtil extends DisplayUtils {
}
