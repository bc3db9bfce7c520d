// Stand-in for Unity Ads' WebView: only the static debugging switch, which does nothing.
package com.unity3d.services.core.webview;

public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
    }
}
