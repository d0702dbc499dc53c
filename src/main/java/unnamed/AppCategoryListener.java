package unnamed;

/**
 * Listens for changes of the app categories.
 */
public interface AppCategoryListener {
}
