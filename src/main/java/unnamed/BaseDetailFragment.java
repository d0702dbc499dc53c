package unnamed;

/**
 * A detail screen whose first load starts through setRefreshing once the views are set up.
 */
public abstract class BaseDetailFragment extends AbsFragment {

    @Override
    protected void afterViews() {
        super.afterViews();
        setRefreshing(true);
    }

    protected void setRefreshing(boolean isRefresh) {
    }
}
