/*
 * Runs the message list with its fields, views and saved state wired up here, and with each auth
 * check and load delayed by 500 ms on the main thread. Setup follows the same path as the me
 * fragment: onCreate makes this fragment's notifier current while initFields registers with it,
 * and onViewCreated fires it. That binds the empty view, the pull-to-refresh list and the
 * mark-all-read button before afterViews runs. The extra and backup lists, the user-state flag and
 * the timestamp offset survive recreation through the saved-instance bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wisedu.hljdx.R;
import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.application.LauncherApplication_;
import com.belnevia.wisedu.bean.Visitor_;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDelayedListFragment extends MessageListFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so the delayed load runs on the UI thread whichever thread calls
   * checkAuthAndLoad.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private void initFields(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.application = LauncherApplication_.getInstance();
    this.visitor = Visitor_.getInstance_(getActivity());
    this.adapterFactory = AdapterFactory.getInstance(getActivity());
    this.appCategoryRegistry = AppCategoryRegistry.getInstance(getActivity());
    this.cacheManager = CacheManagerProvider.getInstance(getActivity());
    restoreState(savedInstanceState);
  }

  /**
   * Each value is read under the same key that onSaveInstanceState wrote it with, so the two sets
   * of keys must stay in step. A missing list key gives null, a missing flag gives false and a
   * missing offset gives 0.
   */
  private void restoreState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
    {
      this.extraList = ((ArrayList)savedInstanceState.getSerializable("extraList"));
      this.backupList = ((ArrayList)savedInstanceState.getSerializable("bakupList"));
      this.userState = savedInstanceState.getBoolean("userState");
      this.timestampOffset = savedInstanceState.getLong("timestampOffset");
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // These three are the views that setLoadingState and the load callbacks in the base list use.
    this.dynamicEmptyView = ((DynamicEmptyView)hasViews.findViewById(R.id.dynamicEmptyView));
    this.refreshView = ((PullToRefreshAdapterViewBase)hasViews.findViewById(R.id.scroll));
    this.setAllReadButton = ((RelativeLayout)hasViews.findViewById(R.id.set_all_to_readed));
    afterViews();
  }

  @Override
  public View findViewById(int paramInt)
  {
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    return this.rootView;
  }

  @Override
  public void onDestroyView()
  {
    this.rootView = null;
    // Removes every pending delayed load, so a load queued before the view is torn down does not
    // run against it.
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putSerializable("extraList", this.extraList);
    paramBundle.putSerializable("bakupList", this.backupList);
    paramBundle.putBoolean("userState", this.userState);
    paramBundle.putLong("timestampOffset", this.timestampOffset);
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initFields(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Each call posts its own delayed run, so two calls within 500 ms lead to two loads, not one.
   * The Runnable calls the base class method through the qualified super form, so it reaches
   * MessageListFragment's version instead of coming back to this override.
   */
  @Override
  public void checkAuthAndLoad() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        MessageDelayedListFragment.super.checkAuthAndLoad();
      }
    }, 500L);
  }
}
