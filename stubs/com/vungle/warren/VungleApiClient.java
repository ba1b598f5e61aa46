// Stand-in for the Vungle SDK, for builds, tests and runs (not shipped in the library jar).
package com.vungle.warren;

/**
 * Holds the wrapper kinds that can be registered through Plugin.addWrapperInfo.
 */
public final class VungleApiClient {
    private VungleApiClient() {
    }

    public enum WrapperFramework {
        vunglehbs
    }
}
