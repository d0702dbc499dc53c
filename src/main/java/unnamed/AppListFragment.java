package unnamed;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.internal.application.TApplication;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.google.inject.Inject;

import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;

/**
 * Applications from the application service: of a category (0: all), holding a keyword (null:
 * any), or only the user's. A row opens its application.
 */
public abstract class AppListFragment extends ServiceListFragment<TApplication> {

    @Inject
    private OApplicationService.AsyncIface appService;

    long categoryId;
    String keyword;
    boolean mine;

    @Override
    protected void load(Callback<List<TApplication>> callback) {
        appService.listApplications(categoryId, keyword, mine, callback);
    }

    @Override
    protected List<ItemEntity> rows(List<TApplication> apps) {
        return adapterFactory.toAppItems(apps);
    }
}
