package unnamed;

/**
 * The entries of one picker wheel.
 */
public interface WheelAdapter {
    int getItemsCount();

    CharSequence getItemText(int position);
}
