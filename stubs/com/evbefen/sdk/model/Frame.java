/*
 * Stand-in for the iris SDK's image frame (the maker's SDK, not served): an 8-bit grey image,
 * one byte per pixel, row by row. The stand-in device library puts these into the lists of the
 * live-frame and result-image calls. getData and getImage are the callers' two names for the
 * pixels.
 */
package com.evbefen.sdk.model;

public class Frame {
    private final byte[] data;
    private final int width;
    private final int height;

    public Frame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getImage() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
