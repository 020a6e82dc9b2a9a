package com.pingan.dmlib2;

/**
 * The way danmaku items move across the surface.
 */
public enum Direction {
    RIGHT_LEFT,
    LEFT_RIGHT,
    UP_DOWN,
    DOWN_UP
}
