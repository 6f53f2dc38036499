/*
 * Security provider named with version 1.0 whose constructor runs a ProviderRegistrar for itself
 * inside AccessController.doPrivileged.
 */
package com.evbefen.fyio.support;

import java.security.AccessController;
import java.security.Provider;

public final class JsseSecurityProvider extends Provider {

    public JsseSecurityProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        AccessController.doPrivileged(new ProviderRegistrar(this));
    }
}
