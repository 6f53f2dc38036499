/*
 * Enumerates a turn direction: unknown, right or left.
 */
package com.evbefen.fyio.capture;

public enum TurnDirection {
    UNKNOWN,
    RIGHT,
    LEFT;
}
