/*
 * Shows one department's detail inside a pull-to-refresh scroll view. A pull calls getData, which
 * queries the detail by departId; on success the result is stored, handed to the host through
 * onDataLoaded, bound into the views, and the spinner is stopped. favorite() uses a second
 * injected service to follow or unfollow and rebinds with the follower count the server returns.
 * The view fields are assigned by a subclass such as OrganizeIntroduceFragment, and scroll must be
 * set before setupViews runs.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wisedu.hljdx.R;
import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.activity.TActivityDepart;
import com.belnevia.msc.openapi.activity.TActivityService;

public class OrganizeDetailFragment extends BaseDetailFragment implements PullToRefreshBase.OnRefreshListener {
    /**
     * Used only by favorite for follow and unfollow calls; getData uses detailService instead.
     */
    @Inject
    private TActivityService.AsyncIface asyncService;

    @Inject
    TActivityService.AsyncIface detailService;

    TActivityDepart depart;

    PullToRefreshScrollView scroll;

    ImageView cover;

    ImageView logo;

    TextView qq_value;

    TextView wchat_value;

    TextView sina_value;

    TextView organize;

    TextView address;

    TextView movement_organize_introduce_content;

    TextView favorite;

    /**
     * Query key for getData; stays 0 if no argument supplied it.
     */
    long departId;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_organize_detail, false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Each pull gesture calls onRefresh, which starts getData.
        scroll.setOnRefreshListener(this);
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        // isRefresh is ignored and false is always passed, so the spinner is never started from
        // code here.
        scroll.setRefreshing(false);
    }

    private void getData() {
        detailService.queryDepartmentDetail(departId, new Callback<TActivityDepart>() {
            public void handleDepart(TActivityDepart depart) {
                // Replies that arrive after the host is gone are dropped, including the spinner
                // stop.
                if (OrganizeDetailFragment.this.host != null) {
                    // Stored before binding because bindDepartInfo reads the field rather than its
                    // parameter.
                    OrganizeDetailFragment.this.depart = depart;
                    host.onDataLoaded(depart);
                    bindDepartInfo();
                    scroll.onRefreshComplete();
                }

            }

            @Override
            public void onComplete(TActivityDepart result) {
                handleDepart(result);
            }

            @Override
            public void onError(Exception e) {
                // Base error handling runs first, then the spinner is stopped so a failed pull
                // does not stay in refreshing state.
                super.onError(e);
                scroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getData();
    }

    /**
     * Reads the depart field, which must be non-null; a missing background or logo image loads
     * from an empty URL.
     */
    void bindDepartInfo() {
        movement_organize_introduce_content.setText(depart.getIntroduct());

        wchat_value.setText(depart.getWeixin());
        sina_value.setText(depart.getWeibo());
        qq_value.setText(depart.getTencent());

        String url = depart.getBackgroundImg() != null ? depart.getBackgroundImg().getUrl() : "";
        ImageLoader.getInstance().displayImage(url, cover, ImageOptions.coverOptions);

        String logoUrl = depart.getLogoImg() != null ? depart.getLogoImg().getUrl() : "";
        ImageLoader.getInstance().displayImage(logoUrl, logo, ImageOptions.logoOptions);
        organize.setText(depart.getDepartName());
        address.setText(depart.getSlogan());
        // Selected state marks a followed department, and the text shows the follower count.
        favorite.setSelected(depart.isIsConcerned());
        favorite.setText(String.valueOf(depart.getConcerns()));
    }

    /**
     * Requests run only when checkVisitor returns false and the detail has loaded. The final
     * local keeps the callbacks on the object being toggled, even if the field is replaced
     * meanwhile.
     */
    void favorite() {
        if (!visitor.checkVisitor(getActivity()) && this.depart != null) {
            final TActivityDepart depart = this.depart;
            // The current state picks the call: a followed department is unfollowed, any other is
            // followed.
            if (depart.isIsConcerned()) {
                asyncService.cancleConcernDepart(depart.getId(), new Callback<Long>() {
                    public void updateConcern(Long concerns) {
                        depart.setIsConcerned(false);
                        // The reply is the new follower count; for example a reply of 12 sets
                        // concerns to 12 and the label to "12". intValue narrows the Long to int.
                        depart.setConcerns(concerns.intValue());
                        // bindDepartInfo reads the field, not this local, so it shows whichever
                        // department the field holds at reply time.
                        bindDepartInfo();
                        LoadingUtil.dismiss();
                        ActionDispatcher.record(context, "club_unfav");
                    }

                    @Override
                    public void onComplete(Long result) {
                        updateConcern(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // On failure the follow state is left unchanged and only the loading
                        // indicator is closed.
                        LoadingUtil.dismiss();
                    }
                });
            } else {
                asyncService.concernDepart(depart.getId(), new Callback<Long>() {
                    public void updateConcern(Long concerns) {
                        depart.setIsConcerned(true);
                        depart.setConcerns(concerns.intValue());
                        bindDepartInfo();
                        LoadingUtil.dismiss();
                        ActionDispatcher.record(context, "club_fav");
                    }

                    @Override
                    public void onComplete(Long result) {
                        updateConcern(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        LoadingUtil.dismiss();
                    }
                });
            }
        }
    }

}
