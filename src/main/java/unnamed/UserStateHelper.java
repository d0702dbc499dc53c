package unnamed;

import android.content.Context;

/**
 * Shared holder of the user's state for the screens.
 */
public class UserStateHelper {

    private static final UserStateHelper instance = new UserStateHelper();

    public static UserStateHelper getInstance(Context context) {
        return instance;
    }
}
