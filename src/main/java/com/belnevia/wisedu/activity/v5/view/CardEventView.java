package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.internal.appcard.TAppCard;
import com.belnevia.scc.api.open.calendar.OCalendarService;
import com.belnevia.scc.api.open.calendar.TCalendarEvent;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.wisedu.activity.v5.entity.HotHeader;
import com.belnevia.wisedu.bean.launcher.LauncherHandler;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import github.chenupt.multiplemodel.BaseItemModel;
import unnamed.ActionDispatcher;
import unnamed.AdapterFactory;
import unnamed.DataAdapter;
import unnamed.ModelFactory;

/**
 * The calendar card: the user's coming events (the item's cached ones first), or its empty view.
 */
public class CardEventView extends BaseItemModel<ArrayList<TCalendarEvent>> {

    LauncherHandler launcherHandler;
    AdapterFactory adapter;

    ProgressBar progressBar;
    ListView eventList;
    HotPinnedHeaderView_ headerView;
    TextView emptyTextView;
    ViewGroup emptyView;
    TextView openView;

    @Inject
    OCalendarService.AsyncIface calendarService;

    public CardEventView(Context context) {
        super(context);
        GuiceLoader.inject(this);
    }

    @Override
    public void bindView() {
        TAppCard card = (TAppCard) model.getExtraData();
        headerView.setModel(ModelFactory.create(new HotHeader(card.getCode(), card.getCardName())).setModelView(HotPinnedHeaderView_.class));
        List<TCalendarEvent> cached = model.getContent();
        if (cached != null)
            showEvents(null, cached, false);
        progressBar.setVisibility(View.VISIBLE);
        // Loaded once per item: a tag marks the item as holding the server's events.
        loadEvents(cached, TextUtils.isEmpty(model.getTag()));
    }

    /**
     * Asks for the events; a failure keeps the shown ones, unless only the server's may show.
     */
    void loadEvents(final List<TCalendarEvent> existEvent, final boolean isOnlyNetData) {
        calendarService.listEvents(new Callback<List<TCalendarEvent>>() {
            @Override
            public void onComplete(List<TCalendarEvent> events) {
                model.setTag("true");
                model.setContent(new ArrayList<TCalendarEvent>(events));
                showEvents(events, existEvent, isOnlyNetData);
            }

            @Override
            public void onError(Exception e) {
                showEvents(null, existEvent, isOnlyNetData);
            }
        });
    }

    void showEvents(List<TCalendarEvent> result, List<TCalendarEvent> existEvent, boolean isOnlyNetData) {
        List<TCalendarEvent> events = result != null || isOnlyNetData ? result : existEvent;
        progressBar.setVisibility(View.GONE);
        boolean empty = events == null || events.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        eventList.setVisibility(empty ? View.GONE : View.VISIBLE);
        DataAdapter events_ = adapter.createDataAdapter();
        events_.setItems(empty ? new ArrayList() : adapter.toEventItems(events));
        eventList.setAdapter(events_);
    }

    void onOpenClick() {
        TAppCard card = (TAppCard) model.getExtraData();
        launcherHandler.start(getContext(), card.getOpenUrl());
        ActionDispatcher.record(getContext(), "calendar");
    }

    /**
     * The empty view asks again.
     */
    void onEmptyClick() {
        progressBar.setVisibility(View.VISIBLE);
        loadEvents(model.getContent(), false);
    }
}
