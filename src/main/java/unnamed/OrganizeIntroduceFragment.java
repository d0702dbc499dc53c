/*
 * Fills in the lifecycle wiring for OrganizeDetailFragment using AndroidAnnotations view
 * notification. During onCreate, before the base class runs, it reads departId from the arguments,
 * sets the visitor and user-state helper, and restores a saved department. Once the view exists it
 * looks up every view field by id, attaches the favorite click, and then calls afterViews.
 * findViewById searches only the content view kept between onCreateView and onDestroyView, and
 * saved state carries userState and depart across recreation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.activity.TActivityDepart;
import com.belnevia.wisedu.bean.Visitor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrganizeIntroduceFragment extends OrganizeDetailFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, so the
        // registration lands on it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so lookups made from then on return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Dependencies are set here, before super.onCreate, so the base class already has them.
        visitor = Visitor_.getInstance_(getActivity());
        userStateHelper = UserStateHelper.getInstance(getActivity());
        // Restore runs after argument injection, so a saved depart sits alongside the departId
        // from arguments.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls back into onViewChanged on this fragment, which binds the views and runs
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wchat_value = (TextView) hasViews.findViewById(R.id.wchat_value);
        favorite = (TextView) hasViews.findViewById(R.id.favorite);
        cover = (ImageView) hasViews.findViewById(R.id.cover);
        qq_value = (TextView) hasViews.findViewById(R.id.qq_value);
        address = (TextView) hasViews.findViewById(R.id.address);
        sina_value = (TextView) hasViews.findViewById(R.id.sina_value);
        logo = (ImageView) hasViews.findViewById(R.id.logo);
        scroll = (PullToRefreshScrollView) hasViews.findViewById(R.id.scroll);
        organize = (TextView) hasViews.findViewById(R.id.organize);
        movement_organize_introduce_content = (TextView) hasViews.findViewById(R.id.movement_organize_introduce_content);
        // The click handler is attached only when the layout contains the favorite view.
        if (favorite != null) {
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganizeIntroduceFragment.this.favorite();
                }
            });
        }
        // Called last so it sees every view field and the favorite listener already in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle arguments = getArguments();
        // A missing bundle or key leaves departId at its current value, 0 by default.
        if (arguments != null && arguments.containsKey("departId")) {
            departId = arguments.getLong("departId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("userState", userState);
        // depart can still be null before the first load; restoring then gives null as well.
        outState.putSerializable("activityDepart", depart);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userState = savedInstanceState.getBoolean("userState");
            depart = (TActivityDepart) savedInstanceState.getSerializable("activityDepart");
        }
    }
}
