package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import unnamed.BindingTarget;
import unnamed.InjectHelper;
import unnamed.ViewFinder;

public final class CardLibraryView_ extends CardLibraryView
    implements ViewFinder, BindingTarget {
  private boolean inflated = false;
  private final InjectHelper helper = new InjectHelper();

  public CardLibraryView_(Context context) {
    super(context);
    init_();
  }

  public static CardLibraryView build(Context context) {
    CardLibraryView_ view = new CardLibraryView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_library_card, this);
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
    expiredNumView = ((TextView) findable.findViewById(R.id.expired_num));
    emptyView = ((ViewGroup) findable.findViewById(R.id.card_empty_view));
    headerView = ((HotPinnedHeaderView_) findable.findViewById(R.id.titleview));
    progressBar = ((ProgressBar) findable.findViewById(R.id.card_progress));
    contentView = ((ViewGroup) findable.findViewById(R.id.card_content));
    emptyTextView = ((TextView) findable.findViewById(R.id.card_empty_content));
    willExpireNumView = ((TextView) findable.findViewById(R.id.will_expire_num));
    borrowingNumView = ((TextView) findable.findViewById(R.id.current_borrowing_num));
    if (contentView != null) {
      contentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CardLibraryView_.this.openLibrary();
        }
      });
    }
  }
}
