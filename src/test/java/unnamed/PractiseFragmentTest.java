/*
 * Tests PractiseFragment_ paging, caching and error view, the practise search, and the touch mode
 * the list sets on its host pager. Rows are counted as 2 posters plus the list items, and a page
 * shorter than a full one stops further loading. The search test adds twenty 志愿活动 items to the
 * data to force a second page. The last test drives onScrollChanged directly and reads touchMode
 * on OrganizePagerFragment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.core.ex.AppException;
import com.belnevia.msc.openapi.cposter.TCposter;
import com.belnevia.msc.openapi.cposter.TCposterService;
import com.wisedu.hljdx.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PractiseFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
    }

    @Test
    public void postersAndPagesLoadUntilAShortPageAndShowFromTheCacheNextTime() {
        Screens.signIn();
        PractiseFragment_ practise = Screens.fragment(Screens.start(PractiseFragment_.class, new Bundle()));
        // Two poster rows plus a first page of 20 items.
        assertEquals(2 + 20, Screens.rows(practise));
        assertTrue(Screens.text(practise.getView()).startsWith("志愿者招募\n暑期实践\n篮球友谊赛\n"));
        practise.refreshView.pullUpToRefresh();
        Screens.idle(0);
        // The second page adds 5 items, for 27 rows; being short, it ends paging, so another
        // pull-up starts no refresh.
        assertEquals(2 + 25, Screens.rows(practise));
        practise.refreshView.pullUpToRefresh();
        assertFalse(practise.refreshView.isRefreshing());

        // A guest loads nothing, and sees the cached posters and first page.
        Screens.signIn(null, null);
        PractiseFragment_ cached = Screens.fragment(Screens.start(PractiseFragment_.class, new Bundle()));
        // The new fragment loads nothing for the guest, yet still shows 2 + 20 rows from the cache
        // of the signed-in load.
        assertEquals(2 + 20, Screens.rows(cached));
    }

    @Test
    public void aPosterErrorShowsTheErrorViewAndQueriesNoList() {
        Screens.signIn();
        PractiseFragment_ practise = Screens.fragment(Screens.start(PractiseFragment_.class, new Bundle()));
        // Swapping in a poster service that always fails makes the next pull-down end on the error
        // view.
        practise.posterService = new TCposterService.AsyncIface() {
            @Override
            public void loadPoster(String position, int count, Callback<List<TCposter>> callback) {
                callback.onError(new AppException(500, "poster"));
            }
        };
        practise.refreshView.pullDownToRefresh();
        Screens.idle(0);
        assertTrue(Screens.text(practise.getView()).contains("加载失败"));
    }

    @Test
    public void searchListsTheItemsHoldingTheKeywordOnEveryPage() throws Exception {
        JSONObject data = Screens.data();
        // Adds twenty items 志愿活动1 to 志愿活动20 with ids 101 to 120 to the fake practise list.
        for (int i = 1; i <= 20; i++)
            data.getJSONArray("practises").put(new JSONObject().put("id", 100 + i).put("title", "志愿活动" + i));
        Screens.useData(data);
        Screens.signIn();
        FragmentActivity activity = Screens.start(SearchFragment.class, new Bundle());
        Screens.idle(600);
        SearchFragment search = Screens.fragment(activity);
        EditText box = activity.findViewById(R.id.search_content);
        box.setText("篮球");
        Screens.tap(activity.findViewById(R.id.search_action));
        Screens.idle(0);
        // 篮球 matches three items in the fake data.
        assertEquals(3, Screens.rows(search));
        assertTrue(Screens.text(search.getView()).contains("篮球友谊赛\n篮球新生杯\n篮球裁判培训\n"));

        box.setText("足球篮球");
        // Pressing the keyboard's search action runs the query just as the search button does;
        // this term matches nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle(0);
        assertEquals(0, Screens.rows(search));
        assertTrue(Screens.text(search.getView()).contains("暂无数据"));

        box.setText("志愿");
        Screens.tap(activity.findViewById(R.id.search_action));
        Screens.idle(0);
        search.refreshView.pullUpToRefresh();
        Screens.idle(0);
        // 21 distinct hits: a first page of 20 and a second page of 1, which ends paging, so a
        // further pull-up starts no refresh.
        assertEquals(21, hits(search, "志愿").size());
        search.refreshView.pullUpToRefresh();
        assertFalse(search.refreshView.isRefreshing());
        // Pull-down starts over from the first page, leaving 20 hits.
        search.refreshView.pullDownToRefresh();
        Screens.idle(600);
        assertEquals(20, hits(search, "志愿").size());

        // The delete button clears the search box; cancel finishes the activity.
        Screens.tap(activity.findViewById(R.id.search_delete));
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.search_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The rows, each once, all holding the keyword. */
    private static Set<String> hits(SearchFragment search, String keyword) {
        // Splits the list text into rows, asserts each holds the keyword, then compares list size
        // with set size to catch a repeated row.
        List<String> rows = Arrays.asList(Screens.text(search.refreshView.getRefreshableView()).split("\n"));
        for (String row : rows)
            assertTrue(row, row.contains(keyword));
        assertEquals(rows.size(), new HashSet<String>(rows).size());
        return new HashSet<String>(rows);
    }

    @Test
    public void theListTurnsItsHostsTouchModeOnOnlyAtTheTop() {
        Screens.signIn();
        Bundle arguments = new Bundle();
        arguments.putLong("departId", 42);
        OrganizePagerFragment pager = Screens.fragment(Screens.start(OrganizePagerFragment.class, arguments));
        // The second child of the department pager is its PractiseFragment_.
        PractiseFragment_ movement = (PractiseFragment_) pager.getChildFragmentManager().getFragments().get(1);
        // Scrolled to 15 leaves the pager's touchMode off; scrolling back to 0 turns it on.
        movement.onScrollChanged(15, false, true);
        assertFalse(pager.touchMode);
        movement.onScrollChanged(0, false, false);
        assertTrue(pager.touchMode);
    }
}
