// Stand-in for the Vungle SDK, for builds, tests and runs (not shipped in the library jar).
package com.vungle.warren;

/**
 * Playback options; the stand-in plays every ad the same way, so it holds none.
 */
public class AdConfig {
}
