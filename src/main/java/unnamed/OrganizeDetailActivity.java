/*
 * Builds a three-tab detail screen for one department, with tab labels held in three string fields
 * and each child fragment given the same departId argument. Department data reaches it through
 * onDataLoaded and is used only when the title bar's go action asks to share. The ShareHelper is
 * created in onCreate, fed activity results, and released in onDestroy, so it lives for the whole
 * fragment lifecycle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.activity.TActivityDepart;
import com.belnevia.widget.titlebar.TitleBar;

public class OrganizeDetailActivity extends BaseTabFragment {
    /**
     * Read when getFragments builds the children, so it must hold the id by then or 0 is passed to
     * every tab.
     */
    long departId;

    /**
     * Set only by onDataLoaded; while it is null, sharing does nothing.
     */
    TActivityDepart depart;

    private ShareHelper share;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        share = new ShareHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        share.release();
    }

    /**
     * getTitles returns these in the order introduce, movement, news, which must match the child
     * order in getFragments.
     */
    String introduceTitle;

    String movementTitle;

    String newsTitle;

    @Override
    public void onDataLoaded(Object data) {
        // Payloads of any other type are ignored and depart keeps its previous value.
        if (data instanceof TActivityDepart)
            depart = (TActivityDepart) data;
    }

    @Override
    public String[] getTitles() {
        return new String[]{introduceTitle, movementTitle, newsTitle};
    }

    @Override
    public Fragment[] getFragments() {
        Context context = getApplicationContext();
        // Index order must match getTitles: 0 introduce, 1 practise list, 2 news.
        Fragment[] children = new Fragment[3];
        // All three children get arguments from this one bundle, so each sees the same departId.
        Bundle bundle = new Bundle();
        bundle.putLong("departId", departId);
        children[0] = Fragment.instantiate(context, OrganizeIntroduceFragment.class.getName(), bundle);
        children[1] = Fragment.instantiate(context, PractiseFragment_.class.getName(), bundle);
        children[2] = Fragment.instantiate(context, OrganizeNewsFragment.class.getName(), bundle);
        return children;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setMode(7);
        titleBar.setRightActionImage(R.drawable.com_bt_ttb_share);
        titleBar.setTitleName(R.string.movement_organize_title);
    }

    @Override
    public void onBackAction() {
        getActivity().finish();
    }

    @Override
    public void onGoAction() {
        setShareContent();
    }

    private void setShareContent() {
        if (depart != null) {
            String title = depart.getDepartName();
            String content = depart.getIntroduct();
            // An empty image URL is used when the department has no logo.
            String imageUrl = depart.getLogoImg() != null ? depart.getLogoImg().getUrl() : "";
            // Example: for id 42 the link is the configured base URL followed by
            // /activity/club/42.
            String targetUrl = ServerConfig.from(context).getBaseUrl() + "/activity/club/" + depart.getId();
            visitor.share(share, title, content, imageUrl, targetUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the ShareHelper after the base handler so the share flow also sees them.
        share.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTabSelected(int position) {
        // position indexes AppConstants.tabEvents directly, so that array needs an entry for each
        // of the three tabs.
        ActionDispatcher.record(context, AppConstants.tabEvents[position]);
    }
}
