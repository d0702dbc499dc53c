/*
 * Stand-in for chenupt's multiplemodel view (not served by any registry): a view bound to one
 * ItemEntity, held in model; bindView() binds it.
 */
package github.chenupt.multiplemodel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseItemModel<T> extends FrameLayout {

    protected ItemEntity<T> model;

    public BaseItemModel(Context context) {
        super(context);
    }

    public BaseItemModel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(ItemEntity<T> model) {
        this.model = model;
        bindView();
    }

    public abstract void bindView();
}
