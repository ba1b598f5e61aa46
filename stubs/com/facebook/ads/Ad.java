// Stand-in for the Meta Audience Network SDK, for builds, tests and runs (not shipped in the library jar).
package com.facebook.ads;

/**
 * An ad object, handed to the listeners.
 */
public interface Ad {
}
