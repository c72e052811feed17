/*
 * Enumerates four corner positions: top or bottom, each left or right.
 */
package com.renvora.saomiao.idcard;

/**
 * 方位枚举
 */
public enum CropPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
