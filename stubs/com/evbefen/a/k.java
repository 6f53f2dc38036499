/*
 * Stand-in for the iris SDK's obfuscated licence holder com.evbefen.a.k (the maker's, not
 * served). IrisDeviceManager passes k.b to the SDK licence; the stand-in SDK checks no licence,
 * so this holds no key.
 */
package com.evbefen.a;

public class k {
    public static final String b = "";
}
