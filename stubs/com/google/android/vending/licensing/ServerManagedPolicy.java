/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. The licence server it stands for ALWAYS refuses (see LicenseChecker), so this policy
 * never grants access.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
