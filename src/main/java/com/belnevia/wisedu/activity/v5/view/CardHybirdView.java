/*
 * List item view that shows an app card either as an embedded local web page or as an install
 * prompt. bindView sets the header from the card name and resolves the card's open URL to a local
 * file. If that file exists, it reads a config.xml beside it for the page to show and its minimum
 * height, then loads that page into the WebView; otherwise it hides the WebView and labels the
 * button for installing. setupWebView, which needs webView bound first, configures the WebView,
 * exposes this object to page scripts as "android", and on each finished page shows or hides the
 * view and grows its height to fit the content. pageUrl, viewUrl and pageError are shared between
 * binding and the WebView callbacks.
 */
package com.belnevia.wisedu.activity.v5.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.wisedu.hljdx.R;
import com.belnevia.jslibrary.Utility;
import com.belnevia.jslibrary.http.FileManager;
import com.belnevia.msc.core.Session;
import com.belnevia.msc.openapi.activity.TActivityPublish;
import com.belnevia.scc.api.internal.appcard.TAppCard;
import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.widget.views.ProgressWebView;
import com.belnevia.wisedu.activity.v5.entity.HotHeader;
import com.belnevia.wisedu.bean.launcher.LauncherHandler;

import github.chenupt.multiplemodel.BaseItemModel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.MetaHelper;
import unnamed.ModelFactory;
import unnamed.WebViewHelper;

/**
 * <p/>
 * Web APP内嵌视图
 */
public class CardHybirdView extends BaseItemModel<TActivityPublish> {

    private static final String TAG = "CardHybirdView";

    /**
     * Set by CardHybirdView_.init_ during construction; used by the URL override and the three
     * open methods.
     */
    LauncherHandler launcherHandler;

    @Inject
    Session mscSession;

    @Inject
    com.belnevia.scc.android.sdk.client.Session session;

    HotPinnedHeaderView_ headerView;
    ProgressWebView webView;
    TextView installView;
    TextView openView;

    /**
     * Set by onReceivedError and cleared just before each load in bindView; onPageFinished hides
     * the WebView while it is set.
     */
    private boolean pageError = false;
    /**
     * Minimum WebView height. The default 250 is passed to updateWebViewHeight as is, while a
     * value read by loadConfig is converted from dp to pixels first.
     */
    private int viewHeight = 250;
    /**
     * Page loaded into the WebView; stays the relative "card.html" unless loadConfig finds a
     * config naming another page.
     */
    private String viewUrl = "card.html";
    /**
     * Written by the WebView client when a page starts and read by getPassword, which page scripts
     * call through the JavaScript bridge on a thread other than the UI thread, hence volatile.
     */
    private volatile String pageUrl;

    public CardHybirdView(Context context) {
        super(context);
        // Fills the two @Inject sessions, which the redirect listener in bindView reads.
        GuiceLoader.inject(this);
    }

    /**
     * Applies settings and callbacks to webView, so webView must already be assigned;
     * CardHybirdView_ calls this at the end of onViewChanged.
     */
    @SuppressLint("NewApi")
    void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true); // 图片通过加载
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setUseWideViewPort(false); // 关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应内容
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false); // 水平不显示
        webView.setHorizontalScrollbarOverlay(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        // methodExists checks only methods declared on the runtime settings class itself, so both
        // setters run only when that class declares them.
        if (methodExists(webSettings.getClass(), "setAllowFileAccessFromFileURLs") &&
                methodExists(webSettings.getClass(), "setAllowUniversalAccessFromFileURLs")) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        // On API 16 and above the universal-access flag is set whatever the scan above found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        // 加载https跨域cookie
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && methodExists(webSettings.getClass(), "setAcceptThirdPartyCookies")) {

            // Called by reflection after the version check and the declared-method scan; any
            // failure is only printed and the setting is left unchanged.
            try {
                Method setAcceptThirdPartyCookies = webSettings.getClass().getDeclaredMethod("setAcceptThirdPartyCookies", boolean.class);
                setAcceptThirdPartyCookies.invoke(webSettings, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Exposes the @JavascriptInterface methods below to page scripts under the name "android".
        webView.addJavascriptInterface(this, "android");

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the launcher reports it handled the URL, the WebView does not load it; a
                // false result lets the WebView load it itself.
                return launcherHandler.start(getContext(), url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded so getPassword can compare the page now loading with viewUrl.
                pageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        final String description, final String failingUrl) {

                pageError = true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!pageError) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);
                }

                // The content height is treated as dp and converted to pixels, and the view then
                // takes the larger of that and viewHeight. With density 2 and content height 300,
                // this gives 600 px, which beats a viewHeight of 250.
                updateWebViewHeight(dpToPx(view.getContentHeight()));

            }

            /**
             *  SSL证书问题
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                Log.d(TAG, " onReceivedSslError --> error: " + error.toString());

                WebViewHelper.handleSslError(view, handler, error);

            }
        });

    }

    @Override
    public void bindView() {

        // The extra data must be a TAppCard; an empty card name hides the header.
        TAppCard card = (TAppCard) model.getExtraData();
        if (!TextUtils.isEmpty(card.getCardName())) {
            HotHeader hotHeader = new HotHeader(card.getCode(), card.getCardName());
            headerView.setModel(ModelFactory.create(hotHeader).setModelView(HotPinnedHeaderView_.class));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }

        String hybird_file_URL = Utility.getJsUrlFromopenUrl(this.getContext(), card.getOpenUrl());
        Log.d(TAG, "hybird_file_URL: " +hybird_file_URL);

        if (Utility.jsFileExsit(hybird_file_URL)) {
            webView.setVisibility(View.VISIBLE);
            installView.setVisibility(View.GONE);


            // Runs before updateWebViewHeight and loadUrl so both use the configured height and
            // page.
            loadConfig(hybird_file_URL);

            updateWebViewHeight(viewHeight);

            webView.setRedirectUrlListener(new ProgressWebView.RedirectUrlListener() {
                @Override
                public void onRedirect(WebView view, String url) {
                    Map<String, String> map = new HashMap<>();
                    // The session's tokens go only to the app's own server.
                    if (url.startsWith(getServerUrl())) {
                        // m-st is added only while that session is valid, while the other two
                        // headers are always added for server URLs; any other URL loads with an
                        // empty header map.
                        if (mscSession.isSessionValid()) {
                            map.put("m-st", mscSession.getToken());
                        }
                        map.put("scc-st", session.getToken());
                        map.put("m-sign", session.getSignature());
                    }

                    view.loadUrl(url, map);
                }
            });

            // Cleared before the load so an error from an earlier page does not hide this one.
            pageError = false;
            webView.loadUrl(viewUrl);
            WebViewHelper.configure(webView);

            openView.setText(getResources().getString(R.string.card_hybird_open));
        } else {
            webView.setVisibility(View.GONE);
            installView.setVisibility(View.VISIBLE);

            openView.setText(getResources().getString(R.string.card_hybird_install));
        }

    }

    void openFromWebView() {
        TAppCard card = (TAppCard) model.getExtraData();
        launcherHandler.start(getContext(), card.getOpenUrl());
    }

    void openFromInstallButton() {
        TAppCard card = (TAppCard) model.getExtraData();
        launcherHandler.start(getContext(), card.getOpenUrl());
    }

    void openFromOpenButton() {
        TAppCard card = (TAppCard) model.getExtraData();
        launcherHandler.start(getContext(), card.getOpenUrl());
    }

    //获取配置文件
    private void loadConfig(String hybird_file_URL) {
        try {
            String configPath = hybird_file_URL.replace("file://", "").replace("index.html", "config.xml");

            File configFile = new File(configPath);
            if (configFile != null && configFile.exists()) {

                String fileContent = FileManager.readTxtFile(configPath);
                if (fileContent != null && fileContent.length() != 0) {
                    Log.d(TAG, "fileContent : " + fileContent);

                    viewUrl = fileContent.split("<cardhtml>")[1];
                    viewUrl = viewUrl.split("</cardhtml>")[0];
                    viewUrl = hybird_file_URL.replace("index.html", viewUrl);

                    viewHeight = Integer.parseInt(fileContent.split("<height>")[1].split("</height>")[0]);
                    viewHeight = dpToPx(viewHeight);

                    Log.d(TAG, "view_url : " + viewUrl + "        view_height : " + viewHeight);
                } else {
                    Log.d(TAG, "content is null : " + configPath);
                }

            } else {
                Log.d(TAG, "not exists : " + configPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getConfig---> " + e.toString());
        }
    }

    /**
     * Counts only methods declared directly by clazz, not inherited ones, and returns false when
     * none matches.
     */
    public boolean methodExists(Class clazz, String methodName) {
        boolean exists = false;
        Method methods[] = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    @JavascriptInterface
    public String getServerUrl() {
        // The "domain" meta-data value plus a slash; onRedirect sends tokens only to URLs starting
        // with this prefix.
        return MetaHelper.getMetaString(getContext(), "domain") + "/";
    }

    @JavascriptInterface
    public String getUserName() {
        String idsno = AbsApplication.getInstance().getIdsNo();
        Log.d(TAG, "getUserName--> " + idsno);
        return idsno;
    }

    @JavascriptInterface
    public String getPassword() {
        // Only the web app's own card page gets the password.
        if (!viewUrl.equals(pageUrl)) {
            // pageUrl is null before any page has started, so the call returns null then as well.
            return null;
        }
        String password = AbsApplication.getInstance().getPassword();
        Log.d(TAG, "getPassword--> ");
        return password;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 100 dp gives
     * 150.5, so 150 px, and 101 dp gives 152.0, so 152 px.
     */
    public int dpToPx(float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives webView the parent's width and the larger of content_height and viewHeight; on a tie
     * viewHeight is used. For example, content 180 with viewHeight 250 yields 250.
     */
    public void updateWebViewHeight(int content_height) {

        Log.d(TAG, "view_height : " + viewHeight + "        content_height : " + content_height);

        LinearLayout.LayoutParams lp;
        if (content_height > viewHeight) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, content_height);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        }
        webView.setLayoutParams(lp);
    }
}
