/*
 * Robolectric tests for three card views, each built through its generated CardLibraryView_,
 * CardHybirdView_ or CardEventView_ builder. Every test gives a view an ItemEntity from item(),
 * whose extra data is the shared library TAppCard. It then checks visibility, text, the intent
 * started on a click, or WebView state. setUp installs Screens.data() before every test, so each
 * case starts from the same fake data. Tests that expect data fetched after setModel call
 * Screens.signIn() before building the view; the error test does not sign in and sees only what
 * its model carried.
 */
package com.belnevia.wisedu.activity.v5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.belnevia.scc.api.internal.appcard.TAppCard;
import com.belnevia.scc.api.open.schoollib.TSchoollibHomePage;
import com.belnevia.scc.api.open.schoollib.TSchoollibStatis;
import com.wisedu.hljdx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import github.chenupt.multiplemodel.ItemEntity;
import unnamed.ModelFactory;
import unnamed.Screens;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Used both to build every view and, through shadowOf(app), to read the activities those views
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The third argument is the base of the URI a card opens and the fourth becomes its h5 query
     * value, as the check after the content click shows; the id "library" matches the
     * webapps/library folder the hybrid test writes.
     */
    private final TAppCard card = new TAppCard("library", "图书馆", "wisedu://webapp/library", "http://localhost/library.zip");

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
    }

    /**
     * Every view built here reads its target from this shared card, so each item opens the same
     * library web app whatever content it wraps.
     */
    private <T> ItemEntity<T> item(T content) {
        ItemEntity<T> item = ModelFactory.create(content);
        item.setExtraData(card);
        return item;
    }

    /**
     * Joins the three counters as borrowing/will-expire/expired, so "3/1/2" means 3 borrowing, 1
     * about to expire and 2 expired.
     */
    private String counts(CardLibraryView view) {
        return view.borrowingNumView.getText() + "/" + view.willExpireNumView.getText() + "/" + view.expiredNumView.getText();
    }

    @Test
    public void libraryCardShowsCachedThenFreshCountsAndOpensTheLibrary() {
        Screens.signIn();
        CardLibraryView view = CardLibraryView_.build(app);
        // The statistics carried by the model are shown straight away, before any pending work has
        // run.
        view.setModel(item(new TSchoollibHomePage(new TSchoollibStatis(2, 2, 2))));
        assertEquals("2/2/2", counts(view));
        // Once pending work runs, the counts from the fake data (3/1/2) replace the 2/2/2 passed
        // in with the model.
        Screens.idle(0);
        assertEquals("3/1/2", counts(view));
        assertEquals(View.VISIBLE, view.contentView.getVisibility());

        view.contentView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The h5 value is the card's zip URL percent-encoded, with ':' as %3A and each '/' as %2F.
        assertEquals("wisedu://webapp/library?h5=http%3A%2F%2Flocalhost%2Flibrary.zip", open.getDataString());
    }

    @Test
    public void libraryCardKeepsWhatItShowsOnErrors() {
        // No sign-in in this test, so the refresh after idle fails and the view must keep the
        // model's counts and stay visible.
        CardLibraryView cached = CardLibraryView_.build(app);
        cached.setModel(item(new TSchoollibHomePage(new TSchoollibStatis(2, 2, 2))));
        Screens.idle(0);
        assertEquals("2/2/2", counts(cached));
        assertEquals(View.VISIBLE, cached.contentView.getVisibility());

        CardLibraryView empty = CardLibraryView_.build(app);
        // A null home page, with no earlier counts to fall back on, switches the card to its empty
        // view.
        empty.setModel(item((TSchoollibHomePage) null));
        Screens.idle(0);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.contentView.getVisibility());
    }

    @Test
    public void hybridCardShowsTheInstalledWebAppsCardPage() throws Exception {
        // With no webapps/library folder on disk, the web view stays hidden and the button offers
        // to install.
        CardHybirdView missing = CardHybirdView_.build(app);
        missing.setModel(item(null));
        assertEquals(View.GONE, missing.webView.getVisibility());
        assertEquals(app.getString(R.string.card_hybird_install), missing.openView.getText().toString());

        File dir = new File(app.getFilesDir(), "webapps/library");
        dir.mkdirs();
        new File(dir, "index.html").createNewFile();
        FileWriter config = new FileWriter(new File(dir, "config.xml"));
        config.write("<config><cardhtml>card.html</cardhtml><height>120</height></config>");
        config.close();
        CardHybirdView installed = CardHybirdView_.build(app);
        installed.setModel(item(null));
        assertEquals(View.VISIBLE, installed.webView.getVisibility());
        assertEquals("file://" + new File(dir, "card.html").getAbsolutePath(), shadowOf(installed.webView).getLastLoadedUrl());
        // A load under getServerUrl() carries an scc-st header; the next load, to another host, is
        // expected to go out with no extra headers.
        installed.webView.loadUrl(installed.getServerUrl() + "card/library");
        assertTrue(shadowOf(installed.webView).getLastAdditionalHttpHeaders().containsKey("scc-st"));
        installed.webView.loadUrl("http://elsewhere.example/page");
        assertEquals("http://elsewhere.example/page", shadowOf(installed.webView).getLastLoadedUrl());
        assertTrue(shadowOf(installed.webView).getLastAdditionalHttpHeaders().isEmpty());
        // The height of 120 from config.xml is treated as dp and converted with the view's own
        // dpToPx.
        assertEquals(installed.dpToPx(120), installed.webView.getLayoutParams().height);
        assertEquals(app.getString(R.string.card_hybird_open), installed.openView.getText().toString());

        Screens.signIn();
        // Starting the card's local page makes getPassword return the signed-in password; starting
        // any other page is expected to clear it to null.
        WebViewClient client = shadowOf(installed.webView).getWebViewClient();
        client.onPageStarted(installed.webView, "file://" + new File(dir, "card.html").getAbsolutePath(), null);
        assertEquals("123456", installed.getPassword());
        client.onPageStarted(installed.webView, "http://elsewhere.example/page", null);
        assertNull(installed.getPassword());
    }

    @Test
    public void eventCardListsTheUsersEventsOrShowsItsEmptyView() throws Exception {
        Screens.signIn();
        // Declared final because the await lambda below captures it.
        final CardEventView view = CardEventView_.build(app);
        view.setModel(item(null));
        // Waits until the adapter is set, because the event list is filled after setModel returns.
        Screens.await(() -> view.eventList.getAdapter() != null);
        assertEquals(2, view.eventList.getAdapter().getCount());
        assertTrue(Screens.text(view).contains("监考"));
        view.openView.performClick();
        // The open button starts the card URI as it stands, with no h5 parameter added.
        assertEquals("wisedu://webapp/library", shadowOf(app).getNextStartedActivity().getDataString());

        // This second account has no events in the fake data, so the list is hidden and the empty
        // view shown.
        Screens.signIn("20200002", "123456");
        final CardEventView none = CardEventView_.build(app);
        none.setModel(item(null));
        Screens.await(() -> none.eventList.getAdapter() != null);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(View.GONE, none.eventList.getVisibility());
    }
}
