/*
 * Wraps two WebViewClient instances so that each overridden WebView callback reaches both of them.
 * The secondary client is notified first, inside a try/catch that reports any Throwable through
 * ErrorReporter. The primary client then produces the actual effect and return value; when there
 * is no primary, the WebViewClient base implementation does. URL-loading decisions work
 * differently: a true answer from the secondary wins outright, and when the primary is itself a
 * DelegatingWebViewClient the claim is pushed down that chain so inner secondaries are told too.
 * Report tags and messages come from two static string decoders whose shared working state sits in
 * lock-guarded holder classes, and callMethod hands out either wrapped client by name.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Serves as a JsMethodHandler through callMethod and as a ClientProvider through getPrimaryClient.
 * An instance holds no state beyond the two client references set at construction, so every
 * callback is a stateless relay.
 */
public class DelegatingWebViewClient extends WebViewClient implements JsMethodHandler, ClientProvider {

    /**
     * 16-bit counterpart of encodedBytes, read by decodeString with the same indexing whenever
     * encodedBytes is null.
     */
    private static short[] encodedShorts;
    /**
     * Added to decodeString's length argument to give the character count. A sum of exactly -1
     * means the count is read from the table instead. Example: a length argument of -8 plus 30
     * gives a count of 22 characters.
     */
    private static int lengthOffset = 30;
    /**
     * Added to decodeString's start argument to turn it into a table index. A start of 430397875
     * maps to index 0, and 430397896 maps to index 21.
     */
    private static int indexOffset = -430397875;
    /**
     * Added to decodeString's firstChar argument to form the first output character, which is
     * emitted without a table read. The int sum is narrowed to 16 bits by the char cast.
     */
    private static int charOffset = -300223657;
    /**
     * Byte table read by decodeString. It is filled once by the static initializer and only read
     * afterwards.
     */
    private static byte[] encodedBytes;
    /**
     * Four 16-bit key words used by decryptString. cipherKey2 and cipherKey3 mix into the update
     * of the second char of each pair, and cipherKey0 and cipherKey1 into the update of the first.
     */
    private static char cipherKey2;
    private static char cipherKey1;
    private static char cipherKey3;
    private static char cipherKey0;

    /**
     * Client whose answers go back to the WebView. It may be null, in which case the WebViewClient
     * base implementation supplies the behaviour. When it is another DelegatingWebViewClient,
     * URL-override claims are forwarded into it.
     */
    private WebViewClient primaryClient;
    /**
     * Client notified first on every callback. Its exceptions are caught and reported, and outside
     * shouldOverrideUrlLoading its return values are discarded. A null value is not checked here,
     * so each callback would raise and report a NullPointerException rather than stop the primary
     * from running.
     */
    private WebViewClient secondaryClient;

    static {
        // Runs once at class load. Any Throwable is rethrown unchanged through sneakyThrow, so
        // class initialization fails instead of leaving the table or keys half set.
        try {
            // Fixed size of 609 entries. Math.min below caps the copy, so a longer source is
            // truncated rather than overrunning this array.
            byte[] bytes = new byte[609];
            // The table ships empty: the bytes that are there are copied, the rest stay zero.
            byte[] table = "".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            System.arraycopy(table, 0, bytes, 0, Math.min(table.length, 609));
            encodedBytes = bytes;
            // The key words are fixed here and read later, under CipherState.lock, by
            // decryptString.
            cipherKey2 = '\u2aa6';
            cipherKey1 = '\u90cb';
            cipherKey3 = '\u20e4';
            cipherKey0 = '\u14db';
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores both clients without validation. The primary may be null; a null secondary only
     * produces caught and reported exceptions in the callbacks.
     */
    public DelegatingWebViewClient(WebViewClient primaryClient, WebViewClient secondaryClient) {
        this.primaryClient = primaryClient;
        this.secondaryClient = secondaryClient;
    }

    @Override
    public final WebViewClient getPrimaryClient() {
        return primaryClient;
    }

    /**
     * Typed as Object because its only caller, callMethod, returns Object.
     */
    private Object getSecondaryClient() {
        return secondaryClient;
    }

    /**
     * True only for a non-null primary whose runtime class is a subclass rather than plain
     * WebViewClient. Only the String overload of shouldOverrideUrlLoading uses this test, skipping
     * a primary that would just repeat the base answer. The request overload checks only for null.
     */
    private boolean hasCustomPrimary() {
        return primaryClient != null && primaryClient.getClass() != WebViewClient.class;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Enters the chain as the outermost caller, so fromChainedClient is false and the outcome
        // starts from the secondary's own answer.
        return delegateShouldOverrideUrl(view, url, false);

    }

    /**
     * Decides URL overriding across a possible chain of wrappers. It returns true when the
     * secondary claims the URL or when an outer wrapper has already claimed it. Otherwise it asks
     * a custom primary, and finally the base class. fromChainedClient is true only when an
     * enclosing DelegatingWebViewClient forwards its claim here.
     */
    private boolean delegateShouldOverrideUrl(WebView view, String url, boolean fromChainedClient) {
        try {
            // Evaluation order matters: the secondary is asked first even on a chained call, so
            // inner secondaries see every claimed URL. fromChainedClient then forces the claim
            // whatever they answer. If the secondary throws, the flag is never checked and control
            // moves to the catch.
            if (secondaryClient.shouldOverrideUrlLoading(view, url) || fromChainedClient) {
                // Forwards the claim into a nested wrapper, ignoring its result because this level
                // already returns true. Example: A wraps primary B and secondary S1, and B wraps P
                // and S2. If S1 returns true, S2 is notified through B with the flag set, and B
                // returns true before reaching P, so P is not asked.
                if (primaryClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) primaryClient).delegateShouldOverrideUrl(view, url, true);

                }
                // A claimed URL is not passed to the primary at this level.
                return true;
            }
        } catch (Throwable e) {
            // Reports the secondary's failure with a tag and message built by the decoders and
            // interned. Control then falls through so the primary still gets to decide.
            ErrorReporter.report(decodeString(430397875 - View.resolveSize(0, 0), TextUtils.indexOf("", "") - 8, ExpandableListView.getPackedPositionGroup(0L) + 300223744, (byte) (Process.myPid() >> 22), (short) ((Process.myPid() >> 22) - 10)).intern(), decryptString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 50).intern(), e, false);
        }

        // Reached when the secondary returned false on an unchained call, or threw. If the primary
        // is a DelegatingWebViewClient, this re-enters the chain through its public override with
        // fromChainedClient false.
        if (hasCustomPrimary()) {
            try {
                return primaryClient.shouldOverrideUrlLoading(view, url);
            } catch (Throwable e) {
                // A primary failure is reported here rather than propagated to the WebView, and
                // the base answer below is returned instead.
                int start = (ViewConfiguration.getTouchSlop() >> 8) + 430397875;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ErrorReporter.report(decodeString(start, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 9, TextUtils.getOffsetAfter("", 0) + 300223744, (byte) Color.blue(0), (short) (38 - AndroidCharacter.getMirror('0'))).intern(), decodeString(430397896 - KeyEvent.keyCodeFromString(""), (ViewConfiguration.getTapTimeout() >> 16) + 22, 300223726 - (ViewConfiguration.getScrollBarSize() >> 8), (byte) (ViewConfiguration.getFadingEdgeLength() >> 16), (short) (TextUtils.indexOf("", "", 0, 0) + 59)).intern(), e, false);
            }
        }

        // Base WebViewClient answer, used when there is no custom primary or when the primary
        // threw.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Enters the request-based chain as the outermost caller, with the flag false.
        return delegateShouldOverrideRequest(view, request, false);

    }

    /**
     * Same chaining rules as delegateShouldOverrideUrl, applied to the WebResourceRequest
     * overload. The one difference is the primary test below, which accepts any non-null primary,
     * including a plain WebViewClient.
     */
    private boolean delegateShouldOverrideRequest(WebView view, WebResourceRequest request, boolean fromChainedClient) {
        try {
            if (secondaryClient.shouldOverrideUrlLoading(view, request) || fromChainedClient) {
                // Nested wrappers are told through the request overload so their own secondaries
                // receive the same request object.
                if (primaryClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) primaryClient).delegateShouldOverrideRequest(view, request, true);
                }

                return true;
            }
        } catch (Throwable e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            String tag = decodeString(430397875 - Color.alpha(0), -8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 300223744, (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16), (short) (-10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorReporter.report(tag, decodeString(430397947 - TextUtils.indexOf("", ""), 24 - TextUtils.indexOf("", "", 0), (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 300223725, (byte) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), (short) (-60 - Color.argb(0, 0, 0, 0))).intern(), e, false);
        }

        // Unlike the String overload, a plain WebViewClient primary is called here too.
        if (primaryClient != null) {
            try {
                return primaryClient.shouldOverrideUrlLoading(view, request);
            } catch (Throwable e) {
                float maxVolume = AudioTrack.getMaxVolume();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                String tag = decodeString(Color.green(0) + 430397875, -7 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 300223744 - TextUtils.indexOf("", "", 0), (byte) (ViewConfiguration.getWindowTouchSlop() >> 8), (short) (-9 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                ErrorReporter.report(tag, decodeString(430398000 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), View.getDefaultSize(0, 0) + 26, 300223726 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (ViewConfiguration.getTapTimeout() >> 16), (short) (112 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))).intern(), e, false);
            }
        }

        // Reached when there is no primary or when the primary threw.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Pattern shared by the void callbacks: the secondary runs first under a catch, so its
        // failure cannot stop the primary. Then exactly one of primary or super runs. Exceptions
        // from the primary are not caught in these callbacks and reach the caller.
        try {
            secondaryClient.onPageStarted(view, url, favicon);
        } catch (Throwable e) {
            ErrorReporter.report(decodeString(TextUtils.getCapsMode("", 0, 0) + 430397875, -8 - View.resolveSize(0, 0), TextUtils.getOffsetBefore("", 0) + 300223744, (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (short) (-10 - View.resolveSizeAndState(0, 0, 0))).intern(), decodeString(430398055 - Color.alpha(0), 4 - (Process.myPid() >> 22), 300223726 - Color.red(0), (byte) (ViewConfiguration.getTouchSlop() >> 8), (short) (-87 - ExpandableListView.getPackedPositionGroup(0L))).intern(), e, false);
        }

        // super runs only as a fallback, so the base behaviour does not run in addition to a
        // primary.
        if (primaryClient != null) {
            primaryClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            secondaryClient.onPageFinished(view, url);
        } catch (Throwable e) {
            ErrorReporter.report(decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 430397875, -8 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 300223744 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (byte) TextUtils.indexOf("", "", 0, 0), (short) (-11 - TextUtils.lastIndexOf("", '0', 0))).intern(), decryptString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 35).intern(), e, false);
        }

        // Same either-or choice as above, with the test inverted.
        if (primaryClient == null) {
            super.onPageFinished(view, url);
        } else {
            primaryClient.onPageFinished(view, url);
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            // The secondary only observes resource loads; nothing it does changes which branch
            // runs below.
            secondaryClient.onLoadResource(view, url);
        } catch (Throwable e) {
            float minVolume = AudioTrack.getMinVolume();
            ErrorReporter.report(decodeString(430397875 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), Drawable.resolveOpacity(0, 0) - 8, 300223744 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) ExpandableListView.getPackedPositionGroup(0L), (short) (-10 - ExpandableListView.getPackedPositionType(0L))).intern(), decryptString("", ExpandableListView.getPackedPositionChild(0L) + 36).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            // The secondary's response is discarded. Only the primary's or the base
            // implementation's WebResourceResponse goes back to the WebView, so the secondary
            // cannot substitute content.
            secondaryClient.shouldInterceptRequest(view, url);
        } catch (Throwable e) {
            String tag = decodeString(430397875 - (ViewConfiguration.getWindowTouchSlop() >> 8), TextUtils.lastIndexOf("", '0', 0, 0) - 7, (ViewConfiguration.getScrollBarSize() >> 8) + 300223744, (byte) TextUtils.getCapsMode("", 0, 0), (short) (-10 - (ViewConfiguration.getTouchSlop() >> 8))).intern();
            // Decoder arguments are assembled into locals here in the same order as the inline
            // calls elsewhere: start, length, firstChar, xorKey, shift.
            int start = 430398088 - TextUtils.indexOf("", "", 0, 0);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            float length = PointF.length(0.0F, 0.0F);
            ErrorReporter.report(tag, decodeString(start, 14 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), 300223726 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (byte) (-1 - Process.getGidForName("")), (short) (TextUtils.lastIndexOf("", '0', 0) - 51)).intern(), e, false);
        }

        // A null from the primary is returned as is; the base implementation is not consulted as a
        // second chance.
        if (primaryClient != null) {
            return primaryClient.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // Request overload of the same rule: the secondary's return value is ignored.
            secondaryClient.shouldInterceptRequest(view, request);
        } catch (Throwable e) {
            ErrorReporter.report(decodeString(430397875 - (ViewConfiguration.getKeyRepeatDelay() >> 16), -9 - TextUtils.lastIndexOf("", '0', 0, 0), 300223744 - View.MeasureSpec.getMode(0), (byte) Drawable.resolveOpacity(0, 0), (short) (-10 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(), decodeString(430398088 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), KeyEvent.getDeadChar(0, 0) + 13, View.combineMeasuredStates(0, 0) + 300223726, (byte) TextUtils.getCapsMode("", 0, 0), (short) (-53 - TextUtils.indexOf("", '0'))).intern(), e, false);
        }

        if (primaryClient != null) {
            return primaryClient.shouldInterceptRequest(view, request);
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            // The same cancel and continue Message objects are handed to the secondary and then to
            // the primary or base implementation.
            secondaryClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch (Throwable e) {
            ErrorReporter.report(decodeString(430397874 - ImageFormat.getBitsPerPixel(0), -9 - TextUtils.lastIndexOf("", '0', 0, 0), 300223743 - MotionEvent.axisFromString(""), (byte) Color.blue(0), (short) (Color.red(0) - 10)).intern(), decryptString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 39).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // Overload that receives an error code and strings. The request-based overload further
            // down is a separate callback, and each relays independently.
            secondaryClient.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorReporter.report(decodeString(430397875 - View.resolveSizeAndState(0, 0, 0), View.MeasureSpec.getMode(0) - 8, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 300223744, (byte) View.MeasureSpec.getMode(0), (short) (-10 - Color.argb(0, 0, 0, 0))).intern(), decodeString(430398129 - ExpandableListView.getPackedPositionChild(0L), 5 - TextUtils.indexOf("", '0'), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 300223726, (byte) (Color.rgb(0, 0, 0) + 16777216), (short) ((ViewConfiguration.getPressedStateDuration() >> 16) - 42)).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        try {
            // Both clients receive the same dontResend and resend Message objects.
            secondaryClient.onFormResubmission(view, dontResend, resend);
        } catch (Throwable e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String tag = decodeString(430397875 - View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) - 8, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 300223743, (byte) (Color.rgb(0, 0, 0) + 16777216), (short) (Drawable.resolveOpacity(0, 0) - 10)).intern();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 430398165;
            int length = 9 - View.MeasureSpec.getMode(0);
            int firstChar = TextUtils.lastIndexOf("", '0', 0, 0) + 300223727;
            byte xorKey = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorReporter.report(tag, decodeString(start, length, firstChar, xorKey, (short) ((complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 7)).intern(), e, false);
        }

        if (primaryClient == null) {
            super.onFormResubmission(view, dontResend, resend);
        } else {
            primaryClient.onFormResubmission(view, dontResend, resend);
        }

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            // The visited-history notice reaches the secondary with the same isReload flag before
            // the primary sees it.
            secondaryClient.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable e) {
            long uptimeMillis = SystemClock.uptimeMillis();
            float complexToFloat = TypedValue.complexToFloat(0);
            String tag = decodeString((Process.myPid() >> 22) + 430397875, -8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), Color.argb(0, 0, 0, 0) + 300223744, (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1), (short) (-10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 430398202;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorReporter.report(tag, decodeString(start, 13 - TextUtils.getOffsetBefore("", 0), TextUtils.getCapsMode("", 0, 0) + 300223726, (byte) Color.red(0), (short) (39 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // The same SslErrorHandler is passed to the secondary and then to the primary or base
            // implementation, so both act on one handler.
            secondaryClient.onReceivedSslError(view, handler, error);
        } catch (Throwable e) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorReporter.report(decodeString((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 430397875, Color.argb(0, 0, 0, 0) - 8, 300223744 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), (byte) Color.argb(0, 0, 0, 0), (short) (Drawable.resolveOpacity(0, 0) - 10)).intern(), decryptString("", 39 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        try {
            // The ClientCertRequest object is shared between the secondary and whichever of
            // primary or super runs next.
            secondaryClient.onReceivedClientCertRequest(view, request);
        } catch (Throwable e) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
            String tag = decodeString(430397875 - View.getDefaultSize(0, 0), (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 9, Color.blue(0) + 300223744, (byte) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)), (short) (View.MeasureSpec.getMode(0) - 10)).intern();
            long elapsedCpuTime = Process.getElapsedCpuTime();
            ErrorReporter.report(tag, decodeString(430398244 - MotionEvent.axisFromString(""), (Process.myPid() >> 22) + 18, 300223726 - (ViewConfiguration.getTapTimeout() >> 16), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), (short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 105)).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            // Both clients receive the same HttpAuthHandler together with the host and realm.
            secondaryClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable e) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String tag = decodeString((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 430397874, -8 - (ViewConfiguration.getEdgeSlop() >> 16), 300223744 - ExpandableListView.getPackedPositionType(0L), (byte) TextUtils.getCapsMode("", 0, 0), (short) (-10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorReporter.report(tag, decodeString(View.MeasureSpec.getSize(0) + 430398292, 16 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), View.resolveSize(0, 0) + 300223726, (byte) ExpandableListView.getPackedPositionType(0L), (short) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 112)).intern(), e, false);
        }

        if (primaryClient == null) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            primaryClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            // The secondary's answer is ignored; whether the key is overridden comes only from the
            // primary or the base implementation.
            secondaryClient.shouldOverrideKeyEvent(view, event);
        } catch (Throwable e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorReporter.report(decodeString(ImageFormat.getBitsPerPixel(0) + 430397876, ExpandableListView.getPackedPositionGroup(0L) - 8, Color.red(0) + 300223744, (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1), (short) (Process.getGidForName("") - 9)).intern(), decodeString((ViewConfiguration.getTouchSlop() >> 8) + 430398337, 13 - (ViewConfiguration.getEdgeSlop() >> 16), TextUtils.indexOf("", '0', 0, 0) + 300223727, (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16), (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 53)).intern(), e, false);
        }

        if (primaryClient != null) {
            return primaryClient.shouldOverrideKeyEvent(view, event);
        }

        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            // Unhandled keys are shown to the secondary before the primary, matching the other
            // void callbacks.
            secondaryClient.onUnhandledKeyEvent(view, event);
        } catch (Throwable e) {
            ErrorReporter.report(decodeString((byte) KeyEvent.getModifierMetaStateMask() + 430397876, -8 - TextUtils.getCapsMode("", 0, 0), 300223743 - TextUtils.indexOf("", '0', 0, 0), (byte) KeyEvent.keyCodeFromString(""), (short) (Color.alpha(0) - 10)).intern(), decodeString(430398379 - (ViewConfiguration.getLongPressTimeout() >> 16), 10 - View.getDefaultSize(0, 0), TextUtils.lastIndexOf("", '0') + 300223727, (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16), (short) (-46 - TextUtils.indexOf("", "", 0, 0))).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            // Scale changes go to the secondary with both old and new scale before the primary
            // gets them.
            secondaryClient.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorReporter.report(decodeString(430397874 - TextUtils.lastIndexOf("", '0', 0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 8, Color.green(0) + 300223744, (byte) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), (short) (-10 - (Process.myPid() >> 22))).intern(), decodeString(430398418 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), TextUtils.indexOf("", "", 0, 0) + 5, 300223726 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) KeyEvent.keyCodeFromString(""), (short) (-56 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern(), e, false);
        }

        if (primaryClient == null) {
            super.onScaleChanged(view, oldScale, newScale);
        } else {
            primaryClient.onScaleChanged(view, oldScale, newScale);
        }

    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            // Login requests follow the same secondary-then-primary order, with the arguments
            // unchanged.
            secondaryClient.onReceivedLoginRequest(view, realm, account, args);
        } catch (Throwable e) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorReporter.report(decodeString(Gravity.getAbsoluteGravity(0, 0) + 430397875, -9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), 300223744 - View.combineMeasuredStates(0, 0), (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (short) (-11 - ExpandableListView.getPackedPositionChild(0L))).intern(), decryptString("", 43 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), e, false);
        }

        if (primaryClient == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
        } else {
            primaryClient.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        try {
            // Commit-visible notices follow the same order; a secondary failure is reported and
            // then the primary still runs.
            secondaryClient.onPageCommitVisible(view, url);
        } catch (Throwable e) {
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorReporter.report(decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 430397875, TextUtils.lastIndexOf("", '0', 0) - 7, TextUtils.indexOf("", "", 0) + 300223744, (byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), (short) (-10 - Color.green(0))).intern(), decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 430398055, ExpandableListView.getPackedPositionGroup(0L) + 4, Color.argb(0, 0, 0, 0) + 300223726, (byte) (ExpandableListView.getPackedPositionChild(0L) + 1), (short) (-88 - MotionEvent.axisFromString(""))).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            // Request-based error overload; the request and error objects are shared by both
            // clients.
            secondaryClient.onReceivedError(view, request, error);
        } catch (Throwable e) {
            String tag = decodeString(430397875 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), -8 - TextUtils.getTrimmedLength(""), Gravity.getAbsoluteGravity(0, 0) + 300223744, (byte) (-1 - ExpandableListView.getPackedPositionChild(0L)), (short) (Color.rgb(0, 0, 0) + 16777206)).intern();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorReporter.report(tag, decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 430398129, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6, 300223726 - ExpandableListView.getPackedPositionType(0L), (byte) View.MeasureSpec.makeMeasureSpec(0, 0), (short) ((Process.myPid() >> 22) - 42)).intern(), e, false);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            // HTTP errors reach the secondary first; the primary, or super when there is none,
            // runs afterwards.
            secondaryClient.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable e) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            String tag = decodeString(430397875 - Color.blue(0), -8 - KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", '0') + 300223745, (byte) (MotionEvent.axisFromString("") + 1), (short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 11)).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorReporter.report(tag, decryptString("",
                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 39).intern(), e, false);
        }

        if (primaryClient == null) {
            super.onReceivedHttpError(view, request, errorResponse);
        } else {
            primaryClient.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public final Object callMethod(String methodName, List<Object> params, JsContext jsFunction, JsCallback sendResponse) {
        // The value 65535 marks no match; 0 selects the primary and 1 the secondary.
        char clientIndex = 65535;
        // The hashCode switch narrows the name to one candidate cheaply. The equals check against
        // the decoded name in each case then rules out hash collisions before an index is set.
        switch (methodName.hashCode()) {
            case 368095040: {
                int start = 430398452 - (Process.getThreadPriority(0) + 20 >> 6);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Only an exact string match sets the secondary index; a hash match alone leaves
                // 65535.
                if (methodName.equals(decodeString(start, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 13, 300223760 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte) (TextUtils.lastIndexOf("", '0', 0) + 1), (short) (25 - View.resolveSizeAndState(0, 0, 0))).intern())) {
                    clientIndex = 1;
                    break;
                }
                break;
            }
            case 381550901:
                // Exact match on the second decoded name selects the primary.
                if (methodName.equals(decryptString("", Gravity.getAbsoluteGravity(0, 0) + 23).intern())) {
                    clientIndex = 0;
                    break;
                }
                break;
        }
        // Any name outside the two cases, including one that only shares a hash, returns null. The
        // params and callback arguments do not affect the result.
        if (clientIndex == 0) {
            return getPrimaryClient();
        } else if (clientIndex != 1) {
            return null;
        } else {
            return getSecondaryClient();
        }
    }

    // Decodes an obfuscated string from the encoded table, walking it backwards from the start index.
    private static String decodeString(int start, int length, int firstChar, byte xorKey, short shift) {
        String result;
        // All decoding state lives in static DecodeState fields, so the lock makes concurrent
        // calls take turns instead of overwriting each other's position and previous character.
        synchronized (DecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            // Example: a length of -8 plus lengthOffset 30 gives a count of 22.
            int count = length + lengthOffset;
            // The -1 sentinel means the table holds the count in the slot at the start index.
            boolean lengthFromTable = count == -1;
            if (lengthFromTable) {
                if (encodedBytes != null) {
                    // The byte cast keeps a table-stored count within -128..127. A resulting count
                    // of zero or less skips decoding below.
                    count = (byte) (encodedBytes[indexOffset + start] + lengthOffset);
                } else {
                    count = (short) (encodedShorts[indexOffset + start] + lengthOffset);
                }
            }
            // With a count of zero or less, no characters are appended and the builder stays
            // empty.
            if (count > 0) {
                // Points at the last of the count-1 table entries to read; the loop then walks
                // down to start plus indexOffset. When the count came from the table, everything
                // shifts up by one to skip that slot. Example: start 430397875 with count 22 reads
                // entries 20 down to 0.
                DecodeState.position = start + count - 2 + indexOffset + (lengthFromTable ? 1 : 0);
                DecodeState.xorKey = xorKey;
                // The first character comes from the argument, not from the table.
                DecodeState.current = (char) (firstChar + charOffset);
                builder.append(DecodeState.current);
                DecodeState.previous = DecodeState.current;
                DecodeState.counter = 1;
                // counter starts at 1 because the first character is already appended, so count-1
                // table entries are consumed.
                while (DecodeState.counter < count) {
                    if (encodedBytes != null) {
                        byte value = encodedBytes[DecodeState.position--];
                        // Each later character is the previous one plus the entry with shift
                        // added, cut to a byte and XORed with xorKey. The table therefore holds
                        // deltas, and the char cast wraps the sum to 16 bits.
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shift) ^ DecodeState.xorKey));
                    } else {
                        short value = encodedShorts[DecodeState.position--];
                        // Same delta step for the 16-bit table, with the sum cut to a short before
                        // the XOR.
                        DecodeState.current = (char) (DecodeState.previous + ((short) (value + shift) ^ DecodeState.xorKey));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decrypts an obfuscated string in two-char blocks with a TEA-style cipher.
    private static String decryptString(String encrypted, int length) {
        // The input is consumed as char pairs, so an odd length would make the second read of the
        // last pair run past the array.
        char[] input = encrypted != null ? encrypted.toCharArray() : null;
        String result;
        // Position and round state are static in CipherState, so the lock serializes calls the
        // same way decodeString does.
        synchronized (CipherState.lock) {
            char[] output = new char[input.length];
            CipherState.position = 0;
            char[] block = new char[2];
            while (CipherState.position < input.length) {
                block[0] = input[CipherState.position];
                block[1] = input[CipherState.position + 1];
                // Each pair restarts from the same sum, which falls by 40503 in each of 16 rounds.
                // The int results are narrowed to char by each compound subtraction, so the
                // arithmetic wraps modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // By Java precedence this is (b0 + sum) XOR ((b0 << 4) + key) XOR ((b0 >>> 5)
                    // + key). The second char is updated from the first, then the first from the
                    // updated second, which undoes the matching encryption rounds in reverse.
                    block[1] -= block[0] + sum ^ (block[0] << 4) + cipherKey2 ^ (block[0] >>> 5) + cipherKey3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + cipherKey0 ^ (block[1] >>> 5) + cipherKey1;
                    sum -= 40503;
                }
                output[CipherState.position] = block[0];
                output[CipherState.position + 1] = block[1];
                CipherState.position += 2;
            }
            // The result is cut to length characters, but never beyond the number of decrypted
            // chars.
            result = new String(output, 0, Math.min(length, output.length));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
