package unnamed;

/**
 * Posted after each message load: whether unread messages are left.
 */
public class UnreadEvent {

    private boolean hasUnread;

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
}
