package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the binding targets registered while it is current, and binds them when views change.
 */
public class InjectHelper {

    private static InjectHelper current;

    private final Set<BindingTarget> targets = new LinkedHashSet<BindingTarget>();

    /**
     * Makes the given helper current and returns the one it replaces.
     */
    public static InjectHelper replaceNotifier(InjectHelper helper) {
        InjectHelper previous = current;
        current = helper;
        return previous;
    }

    public static void registerListener(BindingTarget target) {
        if (current != null)
            current.targets.add(target);
    }

    public void notifyViewChanged(ViewFinder finder) {
        for (BindingTarget target : targets)
            target.onViewChanged(finder);
    }
}
