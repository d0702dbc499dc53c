/*
 * Stand-in for the maker's empty-state widget (not served by any registry): one line of text for
 * loading, error, quiet (sign in) and empty states. It starts hidden and shows only when told to.
 * After showContent it stays hidden while the adapter it watches has rows, and shows the empty
 * text when it has none.
 */
package com.belnevia.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

public class DynamicEmptyView extends TextView {

    public interface OnEmptyViewClickListener {
        void onQuietViewClick();
    }

    private OnEmptyViewClickListener listener;
    private Adapter adapter;
    private boolean quiet;

    public DynamicEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quiet && listener != null)
                    listener.onQuietViewClick();
            }
        });
    }

    public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    private void show(String text, boolean quiet) {
        this.quiet = quiet;
        setText(text);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        show("加载中…", false);
    }

    public void showError() {
        show("加载失败", false);
    }

    public void showQuiet() {
        show("登录后查看", true);
    }

    public void showContent() {
        if (adapter != null && adapter.isEmpty()) {
            show("暂无数据", false);
        } else {
            quiet = false;
            setVisibility(GONE);
        }
    }
}
