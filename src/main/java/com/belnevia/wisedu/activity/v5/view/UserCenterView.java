package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The signed-in account at the top of the me tab.
 */
public class UserCenterView extends TextView {

    public UserCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAccount(String idsNo) {
        setText(idsNo);
    }
}
