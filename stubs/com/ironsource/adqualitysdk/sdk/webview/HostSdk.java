// Stand-ins for the types of the host SDK that DelegatingWebViewClient names, for builds, tests and
// runs only (the host SDK brings the real ones; they are not part of the library's jar). Only the
// members the class uses.
package com.ironsource.adqualitysdk.sdk.webview;

import android.util.Log;
import android.webkit.WebViewClient;
import java.util.List;

interface JsMethodHandler {
    Object callMethod(String methodName, List<Object> params, JsContext jsFunction, JsCallback sendResponse);
}

interface ClientProvider {
    WebViewClient getPrimaryClient();
}

interface JsContext {
}

interface JsCallback {
}

final class ErrorReporter {
    private ErrorReporter() {
    }

    static void report(String tag, String message, Throwable throwable, boolean fatal) {
        Log.e("ErrorReporter", tag + ": " + message + (fatal ? " (fatal)" : ""), throwable);
    }
}

/** The state that DelegatingWebViewClient's own string routine keeps between steps. */
final class DecodeState {
    static final Object lock = new Object();
    static int position;
    static byte xorKey;
    static char current;
    static char previous;
    static int counter;
}

/** The state of DelegatingWebViewClient's own two-char block routine. */
final class CipherState {
    static final Object lock = new Object();
    static int position;
}
