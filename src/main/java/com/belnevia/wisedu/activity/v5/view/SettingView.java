package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of the settings.
 */
public class SettingView extends LinearLayout {

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
