/*
 * Concrete CardLibraryView that inflates the library card layout once and binds its count,
 * content, empty and progress views. The constructor registers this view with its own
 * OnViewChangedNotifier and sets the launcher handler, then restores the previous notifier.
 * build() then calls onFinishInflate so that onViewChanged assigns the fields bindView relies on.
 * Only the content area gets a click listener, which opens the library.
 */
package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardLibraryView_ extends CardLibraryView
    implements OnViewChangedListener {
  /**
   * Guards onFinishInflate so the layout is inflated and the fields assigned only on the first
   * call.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
    launcherHandler = LauncherHandler_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    expiredNumView = ((TextView) hasViews.findViewById(R.id.expired_num));
    emptyView = ((ViewGroup) hasViews.findViewById(R.id.card_empty_view));
    headerView = ((HotPinnedHeaderView_) hasViews.findViewById(R.id.titleview));
    progressBar = ((ProgressBar) hasViews.findViewById(R.id.card_progress));
    contentView = ((ViewGroup) hasViews.findViewById(R.id.card_content));
    emptyTextView = ((TextView) hasViews.findViewById(R.id.card_empty_content));
    willExpireNumView = ((TextView) hasViews.findViewById(R.id.will_expire_num));
    borrowingNumView = ((TextView) hasViews.findViewById(R.id.current_borrowing_num));
    // A layout without R.id.card_content leaves contentView null and no click listener is set;
    // otherwise tapping it calls openLibrary.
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
