/*
 * Base for a two-tab app discovery screen, "my apps" and market, whose title bar has a search
 * button and a category button. initView styles the bar and builds the category popup three times:
 * bare, then from the cache, then again when the service returns the enabled categories, which are
 * also saved back to the cache. Each build replaces categoryPopup, so showCategoryPopup always
 * shows the latest one. Choosing a popup entry opens CategoryAppsFragment with the category's name
 * and id. The view fields and strings are not set here; FindNewFragment assigns them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.msc.core.client.Callback;
import com.google.inject.Inject;
import com.wisedu.hljdx.R;
import com.belnevia.scc.api.internal.application.TAppCategory;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.belnevia.scc.api.type.TStatus;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.UiThread;

import unnamed.CategoryPopupWindow.CategoryItem;
import unnamed.CategoryPopupWindow.CategoryItemClickListener;

public class FindNewBaseFragment extends BaseTabFragment {

    /**
     * View fields are assigned in FindNewFragment.onViewChanged from ids in the inflated layout.
     */
    RelativeLayout titleBarLayout;
    TextView titleView;
    ImageView searchButton;

    ImageView categoryButton;

    CategoryPopupWindow categoryPopup;

    /**
     * Filled from string resources in FindNewFragment.initFields; getTitles returns the two tab
     * names.
     */
    String myAppTabName, marketTabName, title;

    @Override
    protected void setupViews() {
        super.setupViews();
        initView();
    }

    private void initView() {
        // The background colour comes from the skin manager's key, not from the layout.
        titleBarLayout.setBackgroundColor(SkinManager.getInstance(getApplicationContext())
                .getColor("skin_key_color_app_titlebar_bg"));
        titleView.setText(title);
        searchButton.setImageResource(R.drawable.com_tit_bt_search);
        categoryButton.setImageResource(R.drawable.bt_detail);
        // The first build, with null, yields a popup holding only "全部". The cached list then
        // replaces it, and refreshCategories replaces it again once the request succeeds.
        buildCategoryPopup(getContext(), null);
        loadCachedCategories();
        refreshCategories();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_find_new, true);
    }

    @Override
    public String[] getTitles() {
        // The order must match getFragments: index 0 is my apps and index 1 is market.
        return new String[]{myAppTabName, marketTabName};
    }

    @Override
    public Fragment[] getFragments() {
        Context context = getApplicationContext();
        return new Fragment[]{Fragment.instantiate(context, MyAppsFragment.class.getName()),
                Fragment.instantiate(context, MarketAppsFragment.class.getName())};
    }

    @Override
    public void onMenuItemClick(int menuItemIndex) {
        // menuItemIndex indexes MENU_ITEM_ACTIONS directly, so an index past its length throws
        // ArrayIndexOutOfBoundsException.
        ActionDispatcher.record(context, AppConstants.MENU_ITEM_ACTIONS[menuItemIndex]);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(0);
    }

    void openSearch() {
        // Starts the host activity with AppSearchFragment as the fragment it shows.
        FragmentInstaniateActivity_.createIntentBuilder(this).fragmentClassName(AppSearchFragment.class.getName()).start();
    }

    void showCategoryPopup() {
        categoryPopup.show(categoryButton);
    }

    /**
     * Injected by Guice; requestCategories calls it.
     */
    @Inject
    private OApplicationService.AsyncIface appService;

    /**
     * Assigned in FindNewFragment.initFields. It backs both the category cache read and the cache
     * write.
     */
    CacheManager cacheManager;


    private void loadCachedCategories() {
        // The list is read as a raw ArrayList, so its element type is not checked. Whatever load
        // returns, null included, is passed on, and buildCategoryPopup accepts null.
        List<TAppCategory> cache =
                cacheManager.load(context, CacheManager.Cache.APP_CAT, ArrayList.class);
        buildCategoryPopup(getContext(), cache);
    }

    /**
     * FindNewFragment overrides this to wait 500 ms before requesting.
     */
    @UiThread
    public void refreshCategories() {
        requestCategories();
    }

    private void requestCategories() {
        // Only categories with status ENABLED are requested.
        Set<TStatus> statuses = new HashSet<TStatus>();
        statuses.add(TStatus.ENABLED);
        appService.listAppCategory("", statuses,
                new Callback<List<TAppCategory>>() {
                    @Override
                    public void onComplete(List<TAppCategory> categories) {
                        // On success the popup is rebuilt from the fresh list and the list is
                        // saved, so the next loadCachedCategories starts from it.
                        cacheCategories(categories);
                    }

                    @Override
                    public void onError(Exception ex) {
                    }

                    public void cacheCategories(final List<TAppCategory> categories) {
                        buildCategoryPopup(getContext(), categories);
                        cacheManager.save(context, CacheManager.Cache.APP_CAT, categories);
                    }
                });
    }

    private void buildCategoryPopup(Context context,
                                    final List<TAppCategory> categories) {
        // Always a new popup, so items from an earlier list never pile up, and the listener below
        // captures this call's categories list.
        categoryPopup = new CategoryPopupWindow(context, 100, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Position 0 is always "全部", so category i of the list appears at position i + 1.
        categoryPopup.addItem(new CategoryItem(context, "全部"));
        if (categories != null) {
            // If the loop throws, the popup keeps the items added before the failure and still
            // gets its click listener.
            try {
                for (TAppCategory category : categories) {
                    categoryPopup.addItem(new CategoryItem(context, category
                            .getName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        categoryPopup
                .setOnItemClickListener(new CategoryItemClickListener() {
                    @Override
                    public void onItemClick(CategoryItem item, int position) {
                        Bundle bundle = new Bundle();
                        // With categories [A (id 7), B (id 9)], position 2 reads
                        // categories.get(1), so the name is B and the id is 9. Position 0 sends
                        // "全部" with id 0.
                        switch (position) {
                            case 0:
                                bundle.putString("CategoryName", "全部");
                                bundle.putLong("CategoryId", 0);
                                FragmentInstaniateActivity_.createIntentBuilder(getContext()).fragmentClassName(CategoryAppsFragment.class.getName())
                                        .arguments(bundle).start();
                                break;
                            default:
                                bundle.putString("CategoryName", categories
                                        .get(position - 1).getName());
                                bundle.putLong("CategoryId",
                                        categories.get(position - 1).getId());
                                FragmentInstaniateActivity_.createIntentBuilder(getContext()).fragmentClassName(CategoryAppsFragment.class.getName())
                                        .arguments(bundle).start();
                                break;
                        }
                    }
                });
    }

}
