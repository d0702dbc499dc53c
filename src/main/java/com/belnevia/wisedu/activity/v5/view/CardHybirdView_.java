package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.widget.views.ProgressWebView;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import unnamed.BindingTarget;
import unnamed.InjectHelper;
import unnamed.ViewFinder;

public final class CardHybirdView_ extends CardHybirdView
    implements ViewFinder, BindingTarget {
  private boolean inflated = false;
  private final InjectHelper helper = new InjectHelper();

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
      helper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    InjectHelper previous = InjectHelper.replaceNotifier(helper);
    InjectHelper.registerListener(this);
    launcherHandler = LauncherHandler_.getInstance_(getContext());
    InjectHelper.replaceNotifier(previous);
  }

  @Override
  public void onViewChanged(ViewFinder findable) {
    headerView = ((HotPinnedHeaderView_) findable.findViewById(R.id.titleview));
    installView = ((TextView) findable.findViewById(R.id.hybird_install));
    openView = ((TextView) findable.findViewById(R.id.hybird_open));
    webView = ((ProgressWebView) findable.findViewById(R.id.content));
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
    setupWebView();
  }
}
