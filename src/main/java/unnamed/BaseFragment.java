/*
 * The me tab: after the views bind, it shows the sign-in area for a guest or the account area for
 * a signed-in user. For a user it fills in the bound phone and mail from the "account"
 * preferences. It shows the app version in both cases. Each entry method opens a screen by passing
 * a business URI name to the launcher handler; openCollect also passes a title. afterViews reads
 * every view field and the updater, so these must be set before it runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;
import com.belnevia.wisedu.activity.v5.view.SettingView;
import com.belnevia.wisedu.activity.v5.view.UserCenterView;
import com.belnevia.wisedu.application.LauncherApplication;
import com.belnevia.wisedu.bean.Updater;
import com.belnevia.wisedu.bean.launcher.LauncherHandler;
import com.belnevia.wisedu.bean.launcher.UriMatch;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisedu.hljdx.R;

import java.util.Collections;

/**
 * The me tab: the account (or the sign-in for a guest), its bound phone and mail, the app's
 * version, and the entries to the account's and the app's screens.
 */
public class BaseFragment extends AbsFragment {

    String meTitle;
    String collectTitle;
    LauncherApplication application;
    CacheManager cacheManager;
    LauncherHandler launcherHandler;
    Updater updater;

    UserCenterView userCenterView;
    LinearLayout signBindPasswordView;
    TextView bindPhoneBindValue;
    TextView bindMailUnbindBtn;
    TextView rankValue;
    PullToRefreshScrollView scrollView;
    SettingView updateContainer;
    TextView signinBtn;
    ViewGroup signinContainer;
    TextView bindPhoneBindStatus;
    TextView bindPhoneUnbindBtn;
    ViewGroup phoneBindContainer;
    RelativeLayout bindMailNotBindView;
    RelativeLayout bindPhoneNotBindView;
    ViewGroup mailBindContainer;
    TextView bindMailBindStatus;
    TextView bindMailBindValue;
    TextView appVersion;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_me, true);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(2);
        titleBar.setTitleName(meTitle);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Records the signed-in state in the inherited userState, which is the inverse of guest.
        boolean guest = visitor.isGuest();
        userState = !guest;
        // The three toggles keep one side visible at a time: the sign-in area for a guest, and the
        // user center plus the bind and password block for a user.
        signinContainer.setVisibility(guest ? View.VISIBLE : View.GONE);
        userCenterView.setVisibility(guest ? View.GONE : View.VISIBLE);
        signBindPasswordView.setVisibility(guest ? View.GONE : View.VISIBLE);
        // Guests skip the preference reads, so their phone and mail views keep whatever the layout
        // set.
        if (!guest) {
            // A missing "phone" or "mail" key reads as null, which showBinding treats as not
            // bound.
            SharedPreferences account = getActivity().getSharedPreferences("account", Context.MODE_PRIVATE);
            userCenterView.setAccount(AbsApplication.getInstance().getIdsNo());
            showBinding(account.getString("phone", null), bindPhoneBindValue, bindPhoneBindStatus, bindPhoneUnbindBtn, bindPhoneNotBindView);
            showBinding(account.getString("mail", null), bindMailBindValue, bindMailBindStatus, bindMailUnbindBtn, bindMailNotBindView);
        }
        // Set for guests and users alike.
        appVersion.setText(updater.getVersionName());
    }

    /**
     * Null or empty counts as not bound. In that case the value is cleared, the status becomes
     * me_not_bound, the unbind button is hidden and the not-bound row is shown. A stored mail
     * shows the address, me_bound and the unbind button, and hides the not-bound row.
     */
    private void showBinding(String value, TextView valueView, TextView statusView, TextView unbindButton, View notBoundView) {
        boolean bound = !TextUtils.isEmpty(value);
        valueView.setText(bound ? value : "");
        statusView.setText(bound ? R.string.me_bound : R.string.me_not_bound);
        unbindButton.setVisibility(bound ? View.VISIBLE : View.GONE);
        notBoundView.setVisibility(bound ? View.GONE : View.VISIBLE);
    }

    /**
     * Resolves the name through UriMatch.getBizUri and starts that screen from this fragment's
     * activity; the entry methods below differ only in the name they pass.
     */
    private void open(String screen) {
        launcherHandler.start(getActivity(), UriMatch.getBizUri(screen));
    }

    void openUserCenter() {
        open("usercenter");
    }

    void signIn() {
        open("login");
    }

    void openPhoneBind() {
        open("bindphone");
    }

    void openUnbindPhone() {
        open("unbindphone");
    }

    void openMailBind() {
        open("bindmail");
    }

    void openUnbindMail() {
        open("unbindmail");
    }

    void openPassword() {
        open("password");
    }

    void openCollect() {
        // The only entry that passes a parameter: a single "title" entry carrying collectTitle.
        launcherHandler.start(getActivity(), UriMatch.getBizUri("collect"), Collections.singletonMap("title", collectTitle));
    }

    void openCode() {
        open("qrcode");
    }

    void openGeneralSettings() {
        open("settings");
    }

    void checkUpdate() {
        updater.checkUpdate();
    }

    void openAbout() {
        open("about");
    }

    void openFeedback() {
        open("feedback");
    }
}
