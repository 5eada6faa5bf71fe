/*
 * Stand-in for com.yhao.floatwindow (FloatWindow, not served by any registry), written from its
 * callers: which screen dimension a position is a fraction of.
 */
package com.yhao.floatwindow;

public class Screen {
    public static final int height = 1;
}
