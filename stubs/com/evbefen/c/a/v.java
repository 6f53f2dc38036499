/*
 * Stand-in for the iris SDK's comparison result com.evbefen.c.a.v (the maker's, not served):
 * the distance of a 1:1 compare, lower is closer.
 */
package com.evbefen.c.a;

public class v {
    protected float score;

    public v() {
    }
}
