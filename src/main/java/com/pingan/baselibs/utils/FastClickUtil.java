package com.pingan.baselibs.utils;

/**
 * DoubleClickUtil under the name some callers use: isFastDoubleClick() is true for a click that
 * comes too soon after the last accepted one.
 */
public class FastClickUtil extends DoubleClickUtil {
}
