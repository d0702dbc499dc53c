/*
 * Concrete CardHybirdView that inflates the hybrid card layout once, binds its header, install,
 * open and web views, and wires each to its open method. The constructor registers this view with
 * its own OnViewChangedNotifier and sets the launcher handler, then restores the previous
 * notifier. build() then calls onFinishInflate, whose notification runs onViewChanged; that method
 * ends by calling setupWebView, so the WebView is configured as soon as it is bound.
 */
package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.widget.views.ProgressWebView;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardHybirdView_ extends CardHybirdView
    implements OnViewChangedListener {
  /**
   * Guards onFinishInflate so inflation, binding and setupWebView happen only on the first call.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public CardHybirdView_(Context context) {
    super(context);
    init_();
  }

  public static CardHybirdView build(Context context) {
    CardHybirdView_ view = new CardHybirdView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_hybird_card, this);
      // View.findViewById is generic and final, so the view hands it over as the HasViews.
      onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The displaced notifier is restored at the end so this view's registration does not apply to
    // views built afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set here during construction because setupWebView's URL override and the open methods call
    // it.
    launcherHandler = LauncherHandler_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    headerView = ((HotPinnedHeaderView_) hasViews.findViewById(R.id.titleview));
    installView = ((TextView) hasViews.findViewById(R.id.hybird_install));
    openView = ((TextView) hasViews.findViewById(R.id.hybird_open));
    webView = ((ProgressWebView) hasViews.findViewById(R.id.content));
    if (webView != null) {
      webView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardHybirdView_.this.openFromWebView();
        }
      });
    }
    if (installView != null) {
      installView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardHybirdView_.this.openFromInstallButton();
        }
      });
    }
    if (openView != null) {
      openView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardHybirdView_.this.openFromOpenButton();
        }
      });
    }
    // Runs only after webView has been assigned above.
    setupWebView();
  }
}
