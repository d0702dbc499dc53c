/*
 * Drop-down window listing category rows in a white vertical column. addItem gives each row the
 * window's gravity and the position it is added at, and a click dismisses the window before
 * reporting the row and position to the listener. The width is given in dp and the height in
 * pixels. show drops the window below an anchor view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of categories; a click reports the item and its position.
 */
public class CategoryPopupWindow extends PopupWindow {

    public interface CategoryItemClickListener {
        void onItemClick(CategoryItem item, int position);
    }

    public static class CategoryItem extends TextView {
        public CategoryItem(Context context, String name) {
            super(context);
            setText(name);
            // Turns 10 dp into pixels for each side; at density 3.0 this is 30 px.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }
    }

    private final LinearLayout items;
    private final int gravity;
    private CategoryItemClickListener listener;

    public CategoryPopupWindow(Context context, int widthDp, int height, int gravity) {
        super(context);
        this.gravity = gravity;
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        setContentView(items);
        // Only the width is converted from dp; the height is passed to setHeight as given.
        setWidth((int) (widthDp * context.getResources().getDisplayMetrics().density));
        setHeight(height);
        // Focusable with a background drawable set, so a touch outside the window or the back key
        // closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addItem(final CategoryItem item) {
        item.setGravity(gravity);
        // The child count before adding becomes the position, so the first item gets 0 and the
        // third gets 2, fixed at the time it is added.
        final int position = items.getChildCount();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onItemClick(item, position);
            }
        });
        items.addView(item);
    }

    public void setOnItemClickListener(CategoryItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Shows the window below the anchor, aligned with its left edge.
        showAsDropDown(anchor);
    }
}
