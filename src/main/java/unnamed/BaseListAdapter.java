/*
 * The adapter the list view sees: it forwards count, items and row views to a DataAdapter and
 * mirrors its change notifications. Item ids are simply positions.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter a list screen shows, over its data source.
 */
public class BaseListAdapter extends BaseAdapter {

    protected final Activity activity;
    private final DataAdapter dataAdapter;

    public BaseListAdapter(Activity activity, DataAdapter dataAdapter) {
        this.activity = activity;
        this.dataAdapter = dataAdapter;
        // Registering here means every setItems on the data source also refreshes this adapter, so
        // the list view redraws without a separate call.
        dataAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public DataAdapter getDataAdapter() {
        return dataAdapter;
    }

    @Override
    public int getCount() {
        return dataAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return dataAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dataAdapter.getView(position, convertView, parent);
    }
}
