package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnevia.wisedu.activity.v5.entity.HotHeader;

import github.chenupt.multiplemodel.BaseItemModel;

/**
 * A card's header: its name.
 */
public final class HotPinnedHeaderView_ extends BaseItemModel<HotHeader> {

    private final TextView name;

    public HotPinnedHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        name = new TextView(context);
        addView(name);
    }

    @Override
    public void bindView() {
        name.setText(model.getContent().getName());
    }
}
