/*
 * Prepares the me-tab fragment in two stages. In onCreate, initFields sets fields from string
 * resources and app-wide singletons and restores a saved user-state flag. Once the view exists,
 * onViewChanged binds the view fields and click handlers and then runs afterViews. The fragment's
 * own OnViewChangedNotifier links the two stages: initFields registers the fragment with it while
 * onCreate has made it current, and onViewCreated fires it. The user-state flag travels through
 * the saved-instance bundle under the key userState in both directions.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisedu.hljdx.R;
import com.belnevia.wisedu.activity.v5.view.SettingView;
import com.belnevia.wisedu.activity.v5.view.UserCenterView;
import com.belnevia.wisedu.application.LauncherApplication_;
import com.belnevia.wisedu.bean.Updater_;
import com.belnevia.wisedu.bean.Visitor_;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment for the "me" tab that fills its fields and binds its views itself. It implements
 * HasViews so that onViewChanged can look up views under the root view it keeps.
 */
public final class MeFragment extends BaseFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root of this fragment's inflated view tree; set in onCreateView and cleared in onDestroyView.
   */
  private View rootView;
  /**
   * Holds this fragment as a listener once onCreate has run. onViewCreated notifies it, which
   * calls onViewChanged with this fragment as the HasViews.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public View findViewById(int paramInt)
  {
    // The root view is null before onCreateView and after onDestroyView, so lookups then return
    // null. Every lookup in onViewChanged has to allow for that.
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  /**
   * Has to run while this fragment's notifier is current, because the static
   * registerOnViewChangedListener call adds the listener to whichever notifier is current at that
   * moment; onCreate arranges this. It calls getActivity(), which returns the host activity here
   * because a fragment is attached before onCreate.
   */
  private void initFields(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources localResources = getActivity().getResources();
    // Titles are read once, from the resources in effect when the fragment is created.
    this.meTitle = localResources.getString(R.string.tab_new_me);
    this.collectTitle = localResources.getString(R.string.tab_new_me_collect);
    this.application = LauncherApplication_.getInstance();
    this.visitor = Visitor_.getInstance_(getActivity());
    this.appCategoryRegistry = AppCategoryRegistry.getInstance(getActivity());
    this.cacheManager = CacheManagerProvider.getInstance(getActivity());
    this.launcherHandler = LauncherHandler_.getInstance_(getActivity());
    this.updater = Updater_.getInstance_(getActivity());
    restoreState(savedInstanceState);
  }

  /**
   * With no bundle, as on a first launch, userState keeps the value it already has. When a bundle
   * lacks the key, getBoolean gives false.
   */
  private void restoreState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
      this.userState = savedInstanceState.getBoolean("userState");
  }

  /**
   * Each lookup goes through this fragment's findViewById. A view missing from the layout leaves
   * its field null, and every listener below is attached only after a null check, so such a view
   * is skipped instead of failing. Each cast expects the layout's view to have that type; any
   * other type throws ClassCastException.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.userCenterView = ((UserCenterView)hasViews.findViewById(R.id.user_center_container));
    this.signBindPasswordView = ((LinearLayout)hasViews.findViewById(R.id.sign_bind_password_view));
    this.bindPhoneBindValue = ((TextView)hasViews.findViewById(R.id.bind_phone_bind_value));
    this.bindMailUnbindBtn = ((TextView)hasViews.findViewById(R.id.bind_mail_unbind_btn));
    this.rankValue = ((TextView)hasViews.findViewById(R.id.rank_value));
    this.scrollView = ((PullToRefreshScrollView)hasViews.findViewById(R.id.me_scrollview));
    this.updateContainer = ((SettingView)hasViews.findViewById(R.id.update_container));
    this.signinBtn = ((TextView)hasViews.findViewById(R.id.signin_btn));
    this.signinContainer = ((ViewGroup)hasViews.findViewById(R.id.signin_container));
    this.bindPhoneBindStatus = ((TextView)hasViews.findViewById(R.id.bind_phone_bind_status));
    this.bindPhoneUnbindBtn = ((TextView)hasViews.findViewById(R.id.bind_phone_unbind_btn));
    this.phoneBindContainer = ((ViewGroup)hasViews.findViewById(R.id.phone_bind_container));
    this.bindMailNotBindView = ((RelativeLayout)hasViews.findViewById(R.id.bind_mail_not_bind_view));
    this.bindPhoneNotBindView = ((RelativeLayout)hasViews.findViewById(R.id.bind_phone_not_bind_view));
    this.mailBindContainer = ((ViewGroup)hasViews.findViewById(R.id.mail_bind_container));
    this.bindMailBindStatus = ((TextView)hasViews.findViewById(R.id.bind_mail_bind_status));
    this.bindMailBindValue = ((TextView)hasViews.findViewById(R.id.bind_mail_bind_value));
    this.appVersion = ((TextView)hasViews.findViewById(R.id.app_v));
    // Views needed only for a click handler are kept in locals instead of fields.
    View collectContainer = hasViews.findViewById(R.id.collect_container);
    if (collectContainer != null)
      collectContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          // Handlers call back into the outer fragment, so they act on its state at the time of
          // the tap.
          MeFragment.this.openCollect();
        }
      });
    if (this.bindPhoneUnbindBtn != null)
      this.bindPhoneUnbindBtn.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openUnbindPhone();
        }
      });
    View passwordContainer = hasViews.findViewById(R.id.password_container);
    if (passwordContainer != null)
      passwordContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openPassword();
        }
      });
    if (this.userCenterView != null)
      this.userCenterView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openUserCenter();
        }
      });
    if (this.mailBindContainer != null)
      this.mailBindContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openMailBind();
        }
      });
    if (this.bindMailUnbindBtn != null)
      this.bindMailUnbindBtn.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openUnbindMail();
        }
      });
    View codeContainer = hasViews.findViewById(R.id.code_container);
    if (codeContainer != null)
      codeContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openCode();
        }
      });
    View generalContainer = hasViews.findViewById(R.id.general_container);
    if (generalContainer != null)
      generalContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openGeneralSettings();
        }
      });
    // updateContainer is a SettingView; a tap on it starts checkUpdate.
    if (this.updateContainer != null)
      this.updateContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.checkUpdate();
        }
      });
    View aboutContainer = hasViews.findViewById(R.id.about_container);
    if (aboutContainer != null)
      aboutContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openAbout();
        }
      });
    if (this.signinBtn != null)
      this.signinBtn.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.signIn();
        }
      });
    if (this.phoneBindContainer != null)
      this.phoneBindContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openPhoneBind();
        }
      });
    View feedbackContainer = hasViews.findViewById(R.id.feelback_container);
    if (feedbackContainer != null)
      feedbackContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          MeFragment.this.openFeedback();
        }
      });
    // Called only after every view field above is assigned, so afterViews can read all of them.
    afterViews();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Kept so that findViewById, and so onViewChanged, can search this fragment's own view tree.
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    return this.rootView;
  }

  /**
   * Clearing before super means that any lookup made during the base class's teardown already
   * finds no root view.
   */
  @Override
  public void onDestroyView()
  {
    this.rootView = null;
    super.onDestroyView();
  }

  /**
   * Writes the flag under the same key that restoreState reads on the next onCreate.
   */
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putBoolean("userState", this.userState);
  }

  /**
   * The view exists and rootView is set by now, so firing the notifier here lets onViewChanged
   * find the views under the root.
   */
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // This fragment's notifier is current only while fields are set up and super.onCreate runs.
    // The notifier returned here is put back afterwards, so whichever notifier was current before is
    // current again.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // initFields runs before super.onCreate, so every field it sets is already in place when the
    // base class's onCreate runs.
    initFields(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
}
