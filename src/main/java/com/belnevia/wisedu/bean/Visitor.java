package com.belnevia.wisedu.bean;

import android.app.Activity;
import android.content.Context;

import com.belnevia.sdk.android.AbsApplication;
import com.wisedu.hljdx.R;

import unnamed.ShareHelper;
import unnamed.ToastUtil;

/**
 * The current user as a guest or a signed-in account.
 */
public class Visitor {

    protected Context context;

    public boolean isGuest() {
        return AbsApplication.getInstance().getIdsNo() == null;
    }

    /**
     * True for a guest, who is asked to sign in first.
     */
    public boolean checkVisitor(Activity activity) {
        if (isGuest()) {
            ToastUtil.show(activity, R.string.visitor_sign_in_please);
            return true;
        }
        return false;
    }

    public void share(ShareHelper share, String title, String content, String imageUrl, String targetUrl) {
        share.share(title, content, imageUrl, targetUrl);
    }
}
