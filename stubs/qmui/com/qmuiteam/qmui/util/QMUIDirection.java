// A small stand-in for the QMUI Android library's QMUIDirection (com.qmuiteam.qmui), written from this
// app's callers: the direction of QMUIViewHelper's slide animations.
package com.qmuiteam.qmui.util;

public enum QMUIDirection {
    LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP
}
