/*
 * Single-method callback that hands back a file path as a string.
 */
package cn.galnenix.ss.module.dynamic;

public interface ResultCallback {
    void onResult(String filePath);
}
