package unnamed;

/**
 * The user's applications.
 */
public class MyAppsFragment extends AppListFragment {
    {
        mine = true;
    }
}
