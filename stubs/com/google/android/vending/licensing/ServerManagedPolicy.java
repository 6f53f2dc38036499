/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. The licence server it stands for ALWAYS refuses (see LicenseChecker), so this policy
 * never grants access.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Policy that follows the licence server's settings, caching them through the obfuscator.
 */
public class ServerManagedPolicy implements Policy {
    private final Context context;
    private final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
