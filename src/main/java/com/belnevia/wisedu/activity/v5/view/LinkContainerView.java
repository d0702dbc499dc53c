package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.msc.openapi.gmessage.TLink;

/**
 * The message's link, with a remove action.
 */
public class LinkContainerView extends LinearLayout {

    public interface OnLinkEventListener {
        void onLinkRemoved();
    }

    public LinkContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLink(TLink link, final OnLinkEventListener listener) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(link.getTitle() + "\n" + link.getUrl());
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView remove = new TextView(getContext());
        remove.setText("×");
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllViews();
                setVisibility(GONE);
                listener.onLinkRemoved();
            }
        });
        addView(remove);
        setVisibility(VISIBLE);
    }
}
