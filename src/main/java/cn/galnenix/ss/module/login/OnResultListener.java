/*
 * Callback interface that hands one int result code to its listener.
 */
package cn.galnenix.ss.module.login;

public interface OnResultListener{
    void onResult(int resultType);
}
