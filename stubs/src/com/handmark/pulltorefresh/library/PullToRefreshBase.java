/*
 * Stand-in for Chris Banes' PullToRefresh in the maker's modified form (not served in that form):
 * a layout around one refreshable view. setRefreshing starts a refresh and calls the listener at
 * once, as the library does; pullDownToRefresh and pullUpToRefresh are the gestures' outcome.
 * setTouchEvent turns the gestures off; pull-up (load more) is off until a list turns it on with setMore.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean touchEvent = true;
    private boolean more;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Children given in a layout go into the refreshable view, as in the library.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setRefreshing(boolean doScroll) {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void setTouchEvent(boolean enabled) {
        touchEvent = enabled;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void pullDownToRefresh() {
        if (touchEvent && !refreshing)
            setRefreshing(true);
    }

    public void pullUpToRefresh() {
        if (touchEvent && more && !refreshing && onRefreshListener2 != null) {
            refreshing = true;
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
