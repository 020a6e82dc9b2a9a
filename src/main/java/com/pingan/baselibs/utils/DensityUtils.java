package com.pingan.baselibs.utils;

/**
 * DisplayUtils under the name some callers use.
 */
public class DensityUtils extends DisplayUtils {
}
