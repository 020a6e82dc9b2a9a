/*
 * Holds one boolean fixed at construction and exposes it through getValue; there is no setter.
 */
package cn.galnenix.ss.utils;

public class ToggleState {
    private boolean value;

    public ToggleState(boolean initialValue) {
        this.value = initialValue;
    }

    public boolean getValue() {
        return value;
    }
}
