// Stands in for the IM SDK's util.Entry (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.util;

/**
 * A key/value pair.
 */
public class Entry<K, V> {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
