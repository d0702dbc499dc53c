/*
 * A padded text row that shows the model's tag. On click, it passes a String extra-data value to
 * the launcher handler to start; rows with any other extra data ignore clicks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.bean.launcher.LauncherHandler_;

import github.chenupt.multiplemodel.BaseItemModel;

/**
 * A list row showing its item's tag; a row whose extra data is a URL opens it when clicked.
 */
public class TextItemView extends BaseItemModel<Object> {

    private final TextView text;

    public TextItemView(Context context) {
        super(context);
        text = new TextView(context);
        // This is 12 dp in pixels: density 2.0 gives 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read at click time, and instanceof is false for null, so a row
                // without extra data does nothing.
                if (model.getExtraData() instanceof String)
                    LauncherHandler_.getInstance_(getContext()).start(getContext(), (String) model.getExtraData());
            }
        });
    }

    @Override
    public void bindView() {
        text.setText(model.getTag());
    }
}
