/*
 * Subclass of CardEventView that inflates the event card layout once, binds its child views and
 * click handlers, and moves event work between threads. The constructor swaps in its own
 * OnViewChangedNotifier while it registers itself and gets the adapter and launcher handler, then
 * restores the previous notifier. build() then calls onFinishInflate, whose notification runs
 * onViewChanged to fill the view fields. loadEvents runs the parent's loading on a
 * BackgroundExecutor thread, and showEvents posts the parent's display back onto the main looper.
 */
package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.scc.api.open.calendar.TCalendarEvent;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.AdapterFactory;

public final class CardEventView_ extends CardEventView
    implements OnViewChangedListener {
  /**
   * Guards onFinishInflate so the layout is inflated and the views bound only on the first call,
   * whether it comes from build() or from the framework.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so showEvents reaches the parent on the UI thread even when it is
   * called from the background loading task.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public CardEventView_(Context context) {
    super(context);
    init_();
  }

  /**
   * Calling onFinishInflate here is what fills the view fields; a view made with the constructor
   * alone has them unset until that call.
   */
  public static CardEventView build(Context context) {
    CardEventView_ view = new CardEventView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_event_card, this);
      // View.findViewById is generic and final, so the view hands it over as the HasViews.
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // replaceNotifier returns the notifier it displaced, and restoring it at the end keeps this
    // view's registration from applying to any view built afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    adapter = AdapterFactory.getInstance(getContext());
    launcherHandler = LauncherHandler_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that id; only openView and emptyTextView are
    // checked before a listener is attached.
    progressBar = ((ProgressBar) hasViews.findViewById(R.id.card_progress));
    eventList = ((ListView) hasViews.findViewById(R.id.event_list));
    headerView = ((HotPinnedHeaderView_) hasViews.findViewById(R.id.titleview));
    emptyTextView = ((TextView) hasViews.findViewById(R.id.card_empty_content));
    emptyView = ((ViewGroup) hasViews.findViewById(R.id.card_empty_view));
    openView = ((TextView) hasViews.findViewById(R.id.event_open));
    if (openView != null) {
      openView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardEventView_.this.onOpenClick();
        }
      });
    }
    if (emptyTextView != null) {
      emptyTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardEventView_.this.onEmptyClick();
        }
      });
    }
  }

  @Override
  public void showEvents(final List<TCalendarEvent> result, final List<TCalendarEvent> existEvent, final boolean isOnlyNetData) {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        CardEventView_.super.showEvents(result, existEvent, isOnlyNetData);
      }
    });
  }

  @Override
  public void loadEvents(final List<TCalendarEvent> existEvent, final boolean isOnlyNetData) {
    // The task has an empty id and serial and no delay. Anything the parent's loading throws is
    // handed to the default uncaught exception handler rather than staying on the executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          CardEventView_.super.loadEvents(existEvent, isOnlyNetData);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
}
