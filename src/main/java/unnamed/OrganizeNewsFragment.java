/*
 * Loads one department's news through the injected asynchronous activity service and turns the
 * result into list rows. ServiceListFragment decides when loading happens.
 */
package unnamed;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.activity.TActivityPublish;
import com.belnevia.msc.openapi.activity.TActivityService;
import com.google.inject.Inject;

import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;

/**
 * The news of the department named by the argument "departId".
 */
public class OrganizeNewsFragment extends ServiceListFragment<TActivityPublish> {

    @Inject
    private TActivityService.AsyncIface activityService;

    @Override
    protected void load(Callback<List<TActivityPublish>> callback) {
        // The arguments must be present. getLong yields 0 when "departId" is missing, and a null
        // arguments bundle throws.
        activityService.queryDepartNews(getArguments().getLong("departId"), callback);
    }

    @Override
    protected List<ItemEntity> rows(List<TActivityPublish> news) {
        return adapterFactory.toPublishItems(news);
    }
}
