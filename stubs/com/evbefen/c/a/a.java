/*
 * Stand-in for the iris SDK's device session handle com.evbefen.c.a.a (the maker's, not
 * served). The stand-in device library (b) keeps the state of one opened camera and its
 * current capture here.
 */
package com.evbefen.c.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    String deviceName;
    byte option;
    boolean prepared;
    boolean capturing;
    int status;
    int framesWanted;
    int eyeFrames;
    int qualifiedFrames;
    b.Shot last;
    b.Shot best;
    final Map<String, byte[]> pending = new LinkedHashMap<String, byte[]>();

    public a() {
    }
}
