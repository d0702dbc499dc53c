package unnamed;

/**
 * Binds its fields to the views that a finder holds.
 */
public interface BindingTarget {
    void onViewChanged(ViewFinder finder);
}
