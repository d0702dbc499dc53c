/*
 * Adapter over a list of ItemEntity, where each row's view is an instance of the entity's model
 * view class. A recycled view is reused only when its class matches exactly; otherwise a new view
 * is built through the class's constructor that takes a Context. Every returned view then gets the
 * current entity as its model.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import github.chenupt.multiplemodel.BaseItemModel;
import github.chenupt.multiplemodel.ItemEntity;

/**
 * Rows of item entities, each shown by its own model view class.
 */
public class DataAdapter extends BaseAdapter {

    private final Context context;
    private List<ItemEntity> items = new ArrayList<ItemEntity>();

    public DataAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ItemEntity> items) {
        // Keeps the caller's list itself rather than a copy, then notifies observers such as
        // BaseListAdapter.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemEntity item = items.get(position);
        BaseItemModel view;
        // Uses an exact class match, so a view of a subclass is never reused for a row of its
        // parent type.
        if (convertView != null && convertView.getClass() == item.getModelView()) {
            view = (BaseItemModel) convertView;
        } else {
            try {
                // The model view class needs a public constructor taking a Context; if it has
                // none, or if construction fails, the row throws an IllegalStateException naming
                // the class.
                view = (BaseItemModel) item.getModelView().getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException(item.getModelView().getName(), e);
            }
        }
        // Reused and new views alike get the current entity, so a reused view never keeps an old
        // row's model.
        view.setModel(item);
        return view;
    }
}
