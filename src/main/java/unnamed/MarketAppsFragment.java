package unnamed;

/**
 * Every application of the market.
 */
public class MarketAppsFragment extends AppListFragment {
}
