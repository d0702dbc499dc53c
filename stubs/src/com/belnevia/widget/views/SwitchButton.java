/*
 * Stand-in for the maker's switch widget (not served by any registry): the platform Switch.
 */
package com.belnevia.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
