/*
 * Stand-in for PullToRefresh's list (see PullToRefreshBase). Its list is an ObservableListView, so
 * that a list screen can follow its scrolling.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableListView(context);
    }
}
