package com.evbefen.fyio.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before every test (registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin): the host plays the
 * app's raw sounds in every test, as Android does. SoundPlayer keeps its players in static fields
 * across tests, so a test that made none would break every later one.
 */
public final class HostSounds implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Host.provideSounds();
    }
}
