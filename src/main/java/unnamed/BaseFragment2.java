/*
 * Practise search: the keyword lives in the TActivityQuery field, which only performSearch sets.
 * Every queryPage call, whether from a search or from the superclass, then uses the query's
 * keyword. A search hides the keyboard, shows the loading state and queries from cursor 0. Cancel
 * finishes the activity, and clear empties the box without querying.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.msc.openapi.activity.TActivityQuery;
import com.wisedu.hljdx.R;

/**
 * The practise search: the typed keyword queries the practise list; it shows no posters.
 */
public class BaseFragment2 extends PractiseFragment {

    ImageView search_action;
    TextView search_cancel;
    EditText search_content;
    ImageView search_delete;
    TActivityQuery query = new TActivityQuery();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_search, false);
    }

    @Override
    protected boolean isDepartIdNull() {
        return false;
    }

    /**
     * Every page and refresh queries with the searched keyword, none before the first search.
     */
    @Override
    public void queryPage(long cursor, String keyword) {
        // Drops the keyword argument for the query's own keyword, so later pages from the
        // superclass stay on the searched term.
        super.queryPage(cursor, query.getKeyword());
    }

    void cancelSearch() {
        getActivity().finish();
    }

    void clearSearch() {
        search_content.setText("");
    }

    void performSearch() {
        // Trimmed, so surrounding spaces never reach the query.
        query.setKeyword(search_content.getText().toString().trim());
        // The keyboard is hidden and the loading view shown before the first page is requested at
        // cursor 0.
        KeyboardUtil.hideKeyboard(getActivity(), search_content);
        dynamicEmptyView.showLoading();
        queryPage(0, query.getKeyword());
    }

    void handleEditorAction(TextView view, int actionId) {
        // Only the keyboard's search action searches; other editor actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            performSearch();
    }
}
