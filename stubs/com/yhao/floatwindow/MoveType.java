/*
 * Stand-in for com.yhao.floatwindow (FloatWindow, not served by any registry), written from its
 * callers: slide lets the window be dragged and, when let go, slide to the nearer side.
 */
package com.yhao.floatwindow;

public class MoveType {
    public static final int slide = 3;
}
