// Stand-in for the Mintegral SDK, for builds, tests and runs (not shipped in the library jar).
package com.mbridge.msdk.out;

import com.mbridge.msdk.system.a_2;

public final class MBridgeSDKFactory {
    private static final a_2 sdk = new a_2();

    private MBridgeSDKFactory() {
    }

    public static a_2 getMBridgeSDK() {
        return sdk;
    }
}
