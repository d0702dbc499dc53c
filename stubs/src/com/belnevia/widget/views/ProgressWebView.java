/*
 * Stand-in for the maker's web view with a progress line (not served by any registry). While a
 * redirect listener is set, each URL to load is handed to it, so that it can add its headers.
 */
package com.belnevia.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ProgressWebView extends WebView {

    public interface RedirectUrlListener {
        void onRedirect(WebView view, String url);
    }

    private RedirectUrlListener redirectUrlListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedirectUrlListener(RedirectUrlListener listener) {
        this.redirectUrlListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        if (redirectUrlListener != null) {
            redirectUrlListener.onRedirect(this, url);
        } else {
            super.loadUrl(url);
        }
    }
}
