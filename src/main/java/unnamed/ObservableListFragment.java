/*
 * Swaps in the observable list layout and, once a host is attached, receives the list's scroll
 * callbacks so the host's touch mode is on only while the list sits at its very top. The down and
 * up/cancel motion callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.wisedu.hljdx.R;

public class ObservableListFragment extends BaseListFragment implements ObservableScrollViewCallbacks {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_listview_observable, false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Callbacks are registered only when a host exists; onScrollChanged checks host again on
        // its own before using it.
        if (host != null)
            ((ObservableListView) refreshView.getRefreshableView()).setScrollViewCallbacks(this);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.v("ddd", "listview scrollY:"+scrollY+" "+firstScroll);
        if(host!=null)
        	host.setTouchMode(scrollY==0);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
