/*
 * Runs a practise list screen: it copies its optional "departId" argument, fills its shared
 * helpers and restores its saved lists, then binds the empty view and refresh list once the view
 * exists. onCreate installs this instance's view-change notifier while init_ runs, so the listener
 * registration lands there. onViewCreated fires that notifier to run onViewChanged and then
 * afterViews. userState, extraList and backupList make a round trip through onSaveInstanceState
 * and restoreSavedInstanceState_.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.application.LauncherApplication_;
import com.belnevia.wisedu.bean.Page_;
import com.belnevia.wisedu.bean.Visitor_;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wisedu.hljdx.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * Fills PractiseFragment's beans and its departId argument, and binds its list views. With a
 * departId it is a department's movement tab.
 */
public final class PractiseFragment_ extends PractiseFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through contentView_, which is null before onCreateView and after
        // onDestroyView, so calls outside that span return null.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        application = LauncherApplication_.getInstance();
        cacheManager = CacheManagerProvider.getInstance(getActivity());
        adapterFactory = AdapterFactory.getInstance(getActivity());
        visitor = Visitor_.getInstance_(getActivity());
        userStateHelper = UserStateHelper.getInstance(getActivity());
        appCategoryRegistry = AppCategoryRegistry.getInstance(getActivity());
        page = Page_.getInstance_(getActivity());
        // Saved state is restored last, after the arguments and helpers, so it replaces whatever
        // the fields held before.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dynamicEmptyView = (DynamicEmptyView) hasViews.findViewById(R.id.dynamicEmptyView);
        refreshView = (PullToRefreshAdapterViewBase) hasViews.findViewById(R.id.scroll);
        // afterViews follows both lookups, so it sees both fields set.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("departId")) {
            // Without the argument, departId keeps its default value.
            departId = arguments.getLong("departId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("userState", userState);
        outState.putSerializable("extraList", extraList);
        // The backup list is stored under "bakupList", and restoreSavedInstanceState_ reads that
        // exact key, so the two must change together.
        outState.putSerializable("bakupList", backupList);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // For a missing key, getBoolean yields false and getSerializable yields null, so a
            // bundle saved without these entries clears the fields.
            userState = savedInstanceState.getBoolean("userState");
            extraList = (ArrayList) savedInstanceState.getSerializable("extraList");
            backupList = (ArrayList) savedInstanceState.getSerializable("bakupList");
        }
    }
}
