package unnamed;

import android.content.Context;

/**
 * Makes the day, hour and minute wheels of a picker.
 */
public interface WheelProvider<T> {
    WheelAdapter createDayAdapter(Context context);

    WheelAdapter createHourAdapter(Context context);

    WheelAdapter createMinuteAdapter(Context context);
}
