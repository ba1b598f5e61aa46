package io.privonor.programmatic.sdk

/**
 * Listener interface for receiving ad show status: ad is shown, ad's dismissed, ad has come as expired or has failed to show.
 */
public interface PrivonorAdShowListener {

    /**
     * Called when an ad is valid and visually displayed to users.
     *
     */
    public fun onShow()
    /**
     * Called when the ad is dismissed by the user.
     *
     */
    public fun onClose()

    /**
     * Called when the ad has expired and can no longer be shown.
     */
    public fun onAdExpired()

    /**
     * Called when an error occurs while trying to show the ad.
     *
     * @param exception The exception detailing the error that occurred during the ad presentation.
     */
    public fun onError(exception: Exception)
}
