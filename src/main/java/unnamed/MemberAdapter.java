/*
 * Shows each member of the list as a padded text row with the member's name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnevia.wisedu.entity.Member;

import java.util.List;

/**
 * Contacts for recipient completion, one name to a row, matched by name.
 */
public class MemberAdapter extends ArrayAdapter<Member> {

    public MemberAdapter(Context context, int resource, List<Member> members) {
        super(context, resource, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        // This is 12 dp in pixels: density 2.0 gives 24 px on each side, and 1.5 gives 18.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getName());
        return view;
    }
}
