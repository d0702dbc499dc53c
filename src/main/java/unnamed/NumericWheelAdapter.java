/*
 * Gives a wheel the consecutive integers from min to max inclusive, each formatted with a
 * String.format pattern.
 */
package unnamed;

import android.content.Context;

/**
 * The numbers from min to max, each shown with the format.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, "%d");
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive: min 0 and max 59 give 60 items.
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int position) {
        // Position 0 is min. With "%02d" and min 0, position 5 reads "05".
        return String.format(format, min + position);
    }
}
