/*
 * Stand-in for the iris SDK's readable template type (the maker's SDK, not served). It is the
 * SDK's template buffer com.evbefen.c.a.n, so IrisDeviceManager takes it as it is; the stand-in
 * device library fills it with the template of the current capture. The callers' names for its
 * bytes: getData / toBytes / getBytes, setData / load.
 */
package com.evbefen.sdk.model;

import com.evbefen.c.a.n;

public class IrisTemplate extends n {

    public IrisTemplate() {
    }

    public IrisTemplate(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void load(byte[] data) {
        this.data = data;
    }
}
