package unnamed;

public class AppConstants {

    /** Analytics events of the find-new menu's items. */
    public static final String[] MENU_ITEM_ACTIONS = {"find_new_search", "find_new_category"};

    /** Analytics events of the department tabs: introduce, movement, news. */
    public static final String[] tabEvents = {"club_introduce", "club_movement", "club_news"};
}
