package unnamed;

import android.app.Activity;

/**
 * The adapter of the message lists.
 */
public class MessageListAdapter extends BaseListAdapter {

    public MessageListAdapter(Activity activity, DataAdapter dataAdapter) {
        super(activity, dataAdapter);
    }
}
