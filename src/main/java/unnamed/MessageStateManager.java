package unnamed;

import android.content.Context;

import com.belnevia.sdk.android.AbsApplication;

/**
 * Messages with a state recorded on this device (read here), kept in the preferences
 * "message_state" by id.
 */
public class MessageStateManager {

    private static final MessageStateManager instance = new MessageStateManager();

    public static MessageStateManager getInstance() {
        return instance;
    }

    public boolean hasState(long messageId) {
        return AbsApplication.getInstance().getSharedPreferences("message_state", Context.MODE_PRIVATE)
                .contains(String.valueOf(messageId));
    }
}
