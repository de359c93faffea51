/*
 * True when value falls outside [-range, range]; the endpoints count as inside.
 */
package com.tormefen.alloc.utils;

public class DistanceCheck {
    public static boolean isOutOfRange(double value, double range) {
        return value > range || value < -range;
    }
}
