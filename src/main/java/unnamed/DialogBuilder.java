/*
 * Wraps AlertDialog.Builder: the two buttons go straight to the wrapped builder. The message
 * resource and the gravity are held until create, which puts them in a padded TextView and sets
 * that as the dialog's view.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

public class DialogBuilder {

    /**
     * A message dialog with a positive and a negative button.
     */
    public static class Builder {

        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * A string resource id that create passes to setText as it stands, so setMessage must be
         * called before create.
         */
        private int message;
        /**
         * Messages are start-aligned unless setGravity changes this.
         */
        private int gravity = Gravity.START;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(gravity);
            // Turns 20 dp into pixels for each side; at density 3.0 this is 60 px.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            messageView.setPadding(padding, padding, padding, padding);
            // Each create builds a new message view and sets it on the same wrapped builder, which
            // still holds the buttons set earlier.
            return builder.setView(messageView).create();
        }
    }
}
