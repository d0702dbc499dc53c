/*
 * Runs the group-member screen: it reads the group from the "group" argument and fills its shared
 * helpers, then wires its list, empty view and buttons once the view exists. onCreate installs
 * this instance's own view-change notifier while fields are set up, so the registration in
 * initFields lands there. onViewCreated later fires that notifier, which runs onViewChanged and
 * then afterViews. The group moves through the arguments, the saved state and onSaveInstanceState
 * under the one key "group". Results from the add-members picker come back through
 * onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.bean.Visitor_;
import com.belnevia.wisedu.entity.Group;
import com.belnevia.wisedu.entity.Member;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wisedu.hljdx.R;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete fragment that takes the group from its arguments, binds the list and buttons, and
 * hands the contact picker's result on.
 */
public final class GroupMemberFragment_ extends GroupMemberFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only while initialisation runs and is restored afterwards, so
        // the registration in initFields goes to this fragment's notifier and not to the one that
        // was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers come from getActivity(), so this must run while the fragment is attached, as it
        // is during onCreate.
        this.adapterFactory = AdapterFactory.getInstance(getActivity());
        this.visitor = Visitor_.getInstance_(getActivity());
        this.appCategoryRegistry = AppCategoryRegistry.getInstance(getActivity());
        Bundle arguments = getArguments();
        // Without a "group" argument the field keeps its earlier value unless the saved state
        // below supplies one.
        if (arguments != null && arguments.containsKey("group"))
            this.group = (Group) arguments.getSerializable("group");
        // A recreated screen shows the group as it was last changed.
        if (savedInstanceState != null)
            this.group = (Group) savedInstanceState.getSerializable("group");
    }

    @Override
    public View findViewById(int id) {
        // Views are found only inside the fragment's own root. Before onCreateView and after
        // onDestroyView this returns null, and the null checks in onViewChanged then skip the
        // button wiring.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after super.onViewCreated means the root view is already set when onViewChanged
        // looks up views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.dynamicEmptyView = (DynamicEmptyView) hasViews.findViewById(R.id.dynamicEmptyView);
        this.refreshView = (PullToRefreshAdapterViewBase) hasViews.findViewById(R.id.scroll);
        this.confirmButton = (Button) hasViews.findViewById(R.id.confirm_btn);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDeleteMembers();
                }
            });
        }
        View addButton = hasViews.findViewById(R.id.add_btn);
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddMembers();
                }
            });
        }
        // afterViews runs last, after every field above is assigned, even when some lookups
        // returned null.
        afterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("group", this.group);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from openAddMembers.
        if (requestCode == 0) {
            // A missing result intent or missing extras become an empty bundle, so
            // onAddMembersResult receives a null list instead of the code throwing.
            Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
            onAddMembersResult(resultCode, (ArrayList<Member>) extras.getSerializable("selectMember"));
        }
    }
}
