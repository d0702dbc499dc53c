package unnamed;

import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class WebViewHelper {

    /**
     * A page with a bad certificate is not loaded.
     */
    public static void handleSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * Lets the page keep its cookies, third-party ones too.
     */
    public static void configure(WebView webView) {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
