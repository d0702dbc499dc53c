/*
 * Builds a dialog whose content is a vertical column of centered text rows, one row per string in
 * a string-array resource. A click on a row first dismisses the dialog and then passes the row's
 * index to the listener, if one is set. The listener can be set before or after setItemsRes,
 * because each click reads the field only when it happens.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog listing menu items; a click reports the item's position and closes it.
 */
public class ActionSheet extends Dialog {

    public interface Listener {
        void onMenuClickChanged(ActionSheet dialog, int position);
    }

    private Listener listener;

    public ActionSheet(Context context) {
        super(context);
    }

    public void setItemsRes(int arrayRes) {
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        String[] names = getContext().getResources().getStringArray(arrayRes);
        // Turns 16 dp into pixels for every side of every row; at density 2.0 this is 32 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            // Copies the loop index into a final local so each click handler keeps its own row's
            // position, 0 for the first name.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already dismissed when the listener runs, so the listener gets
                    // a closed dialog along with the position.
                    dismiss();
                    if (listener != null)
                        listener.onMenuClickChanged(ActionSheet.this, position);
                }
            });
            items.addView(item);
        }
        // Calling setItemsRes again replaces the whole content with a new column built from the
        // new array.
        setContentView(items);
    }

    public void setOnMenuClickListener(Listener listener) {
        this.listener = listener;
    }
}
