/*
 * Shows a dialog of three NumberPicker wheels, filled from a WheelProvider's day, hour and minute
 * adapters; OK passes the three selected positions to the listener. setup builds the wheels and
 * the dialog, so it must run before show or setTitle. The type parameter only types the provider
 * argument.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A dialog of three wheels (day, hour, minute); OK reports the selected positions.
 */
public class WheelPicker<T> {

    public interface Listener {
        void onValuesSelected(int... selectedValues);
    }

    private final Context context;
    /**
     * Index 0 is the day wheel, 1 the hour and 2 the minute, the same order as the adapters and
     * the reported values.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private Listener listener;
    private AlertDialog dialog;

    public WheelPicker(Context context) {
        this.context = context;
    }

    /**
     * Fills the wheels and selects the given positions; cyclic wheels wrap around.
     */
    public void setup(WheelProvider<T> provider, int[] selected, boolean cyclic) {
        WheelAdapter[] adapters = {provider.createDayAdapter(context), provider.createHourAdapter(context),
                provider.createMinuteAdapter(context)};
        LinearLayout layout = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            // Each wheel runs from 0 to count−1 and shows the adapter texts, so its value is a
            // position, not the number it displays.
            String[] texts = new String[adapters[i].getItemsCount()];
            for (int j = 0; j < texts.length; j++)
                texts[j] = adapters[i].getItemText(j).toString();
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(0);
            // Each adapter needs at least one item; an empty one gives a max of −1, which
            // NumberPicker rejects.
            wheels[i].setMaxValue(texts.length - 1);
            wheels[i].setDisplayedValues(texts);
            // selected needs at least three entries, one in-range position per wheel.
            wheels[i].setValue(selected[i]);
            wheels[i].setWrapSelectorWheel(cyclic);
            // Zero width with weights 2, 1, 1 gives the day wheel half the row and the hour and
            // minute wheels a quarter each.
            layout.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, i == 0 ? 2f : 1f));
        }
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, OK only closes the dialog.
                        if (listener != null)
                            listener.onValuesSelected(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void setOnValueSelectedListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }
}
