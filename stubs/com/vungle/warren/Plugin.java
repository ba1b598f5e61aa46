// Stand-in for the Vungle SDK, for builds, tests and runs (not shipped in the library jar).
package com.vungle.warren;

/**
 * Records which wrapper (mediation layer) and version drive the SDK.
 */
public final class Plugin {
    private static volatile VungleApiClient.WrapperFramework wrapperFramework;
    private static volatile String wrapperVersion;

    private Plugin() {
    }

    public static void addWrapperInfo(VungleApiClient.WrapperFramework framework, String version) {
        wrapperFramework = framework;
        wrapperVersion = version;
    }
}
