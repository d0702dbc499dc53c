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

import unnamed.AdapterFactory;
import unnamed.BindingTarget;
import unnamed.InjectHelper;
import unnamed.ViewFinder;

public final class CardEventView_ extends CardEventView
    implements ViewFinder, BindingTarget {
  private boolean inflated = false;
  private final InjectHelper helper = new InjectHelper();
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public CardEventView_(Context context) {
    super(context);
    init_();
  }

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
      helper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    InjectHelper previous = InjectHelper.replaceNotifier(helper);
    InjectHelper.registerListener(this);
    adapter = AdapterFactory.getInstance(getContext());
    launcherHandler = LauncherHandler_.getInstance_(getContext());
    InjectHelper.replaceNotifier(previous);
  }

  @Override
  public void onViewChanged(ViewFinder findable) {
    progressBar = ((ProgressBar) findable.findViewById(R.id.card_progress));
    eventList = ((ListView) findable.findViewById(R.id.event_list));
    headerView = ((HotPinnedHeaderView_) findable.findViewById(R.id.titleview));
    emptyTextView = ((TextView) findable.findViewById(R.id.card_empty_content));
    emptyView = ((ViewGroup) findable.findViewById(R.id.card_empty_view));
    openView = ((TextView) findable.findViewById(R.id.event_open));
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
