/*
 * Stand-in for the iris SDK's identification candidate com.evbefen.c.a.k (the maker's, not
 * served): a() the enrolled id, b() its distance to the current capture.
 */
package com.evbefen.c.a;

public class k {
    private final String id;
    private final float distance;

    k(String id, float distance) {
        this.id = id;
        this.distance = distance;
    }

    public String a() {
        return id;
    }

    public float b() {
        return distance;
    }
}
