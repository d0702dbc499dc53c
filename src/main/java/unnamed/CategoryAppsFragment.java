package unnamed;

import android.os.Bundle;

import com.belnevia.widget.titlebar.TitleBar;
import com.wisedu.hljdx.R;

/**
 * The applications of the category named by the arguments "CategoryName" and "CategoryId".
 */
public class CategoryAppsFragment extends AppListFragment {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        categoryId = getArguments().getLong("CategoryId");
        setContentLayout(R.layout.fragment_listview, true);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(3);
        titleBar.setTitleName(getArguments().getString("CategoryName"));
    }
}
