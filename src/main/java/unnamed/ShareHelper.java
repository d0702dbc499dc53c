/*
 * Builds a plain-text send intent from a page's title, content and link and opens the system
 * chooser. Once release clears the activity, share does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through the system's share chooser.
 */
public class ShareHelper {

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String content, String imageUrl, String targetUrl) {
        if (activity == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text has three lines: title "News", content "Body" and URL "u" give "News\nBody\nu".
        // A null content shows as "null".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + targetUrl);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * After this, share returns immediately.
     */
    public void release() {
        activity = null;
    }
}
