/*
 * Search screen over the application list: the typed text becomes the inherited keyword filter,
 * and a search reruns the pull-down refresh so the list reloads with that filter. The keyboard's
 * search action and the search button both search. The delete button clears the text without
 * reloading, and cancel finishes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wisedu.hljdx.R;

/**
 * Applications whose name holds the typed keyword.
 */
public class AppSearchFragment extends AppListFragment {

    private EditText searchContent;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_search, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchContent = view.findViewById(R.id.search_content);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    search();
                // Returning true consumes every editor action, not only search, so the keyboard's
                // default handling never runs for this field.
                return true;
            }
        });
        view.findViewById(R.id.search_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        view.findViewById(R.id.search_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent.setText("");
            }
        });
        view.findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private void search() {
        // Trimmed, so "  maps " searches for "maps"; a blank box gives an empty keyword rather
        // than null.
        keyword = searchContent.getText().toString().trim();
        // Calls the pull-down handler directly, so the list reloads with the new keyword without
        // any pull gesture.
        onPullDownToRefresh(refreshView);
    }
}
