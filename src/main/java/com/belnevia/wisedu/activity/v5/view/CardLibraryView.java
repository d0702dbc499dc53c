/*
 * List item view showing the user's library loan counts for current borrowing, soon to expire and
 * expired. bindView first shows any counts cached on the model. Then, only if the model's tag is
 * empty, it requests the home page from the injected school library service. A reply is shown,
 * cached on the model with the tag "true" and posted on the event bus, so later binds of that
 * model skip the request. Tapping the content opens the card's URL through the launcher handler,
 * passing the install URL under "h5".
 */
package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.internal.appcard.TAppCard;
import com.belnevia.scc.api.open.schoollib.OSchoollibService;
import com.belnevia.scc.api.open.schoollib.TSchoollibHomePage;
import com.belnevia.scc.api.open.schoollib.TSchoollibStatis;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.wisedu.activity.v5.entity.HotHeader;
import com.belnevia.wisedu.bean.launcher.LauncherHandler;

import github.chenupt.multiplemodel.BaseItemModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionDispatcher;
import unnamed.EventBusManager;
import unnamed.ModelFactory;

public class CardLibraryView extends BaseItemModel<TSchoollibHomePage> {

    LauncherHandler launcherHandler;

    ProgressBar progressBar;
    ViewGroup contentView;
    ViewGroup emptyView;
    TextView emptyTextView;
    HotPinnedHeaderView_ headerView;

    TextView expiredNumView;
    TextView willExpireNumView;
    TextView borrowingNumView;

    @Inject
    OSchoollibService.AsyncIface schoollibService;

    public CardLibraryView(Context context) {
        super(context);
        // Fills schoollibService, which bindView calls.
        GuiceLoader.inject(this);
    }

    @Override
    public void bindView() {
        // Cached content from an earlier reply is shown at once, before any new request completes.
        if (model.getContent() != null) {
            showStatis(model.getContent());
        }

        // An empty tag means no reply has been stored on this model yet; handleHomePage sets it to
        // "true".
        if (TextUtils.isEmpty(model.getTag())) {

            if(model.getContent() == null){
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }else{
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // While loading, the progress bar shows and the empty text hides, over whichever of
            // the content or the empty view matches the cached state.
            progressBar.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);


            schoollibService.getHomePage(new Callback() {
                @Override
                public void onComplete(Object o) {
                    handleHomePage((TSchoollibHomePage) o);
                }

                public void handleHomePage(TSchoollibHomePage resp) {
                    showStatis(resp);

                    // Storing the tag and content means the next bindView of this model shows the
                    // cached counts without another request.
                    model.setTag("true");
                    model.setContent(resp);

                    EventBusManager.getInstance().post(resp);

                    //设置为可用
                    contentView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    // On failure, cached content stays visible if there is any; the empty text
                    // returns in both cases and the error is only printed.
                    if (model.getContent() != null) {
                        contentView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    }
                    emptyTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            });
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        // The extra data must be a TAppCard; the header is shown whatever the card name, with no
        // empty check.
        TAppCard card = (TAppCard) model.getExtraData();

        HotHeader hotHeader = new HotHeader(card.getCode(), card.getCardName());
        headerView.setModel(ModelFactory.create(hotHeader).setModelView(HotPinnedHeaderView_.class));
        headerView.setVisibility(View.VISIBLE);
    }

    private void showStatis(TSchoollibHomePage resp) {
        // Expects a non-null statis in the reply; each count is shown as a decimal string.
        TSchoollibStatis statis = resp.getStatis();
        borrowingNumView.setText(String.valueOf(statis.getBorrowCount()));
        willExpireNumView.setText(String.valueOf(statis.getWillBeExpired()));
        expiredNumView.setText(String.valueOf(statis.getBeExpired()));
    }

    void openLibrary() {
        TAppCard card = (TAppCard) model.getExtraData();
        // Nothing happens without a card and a non-empty open URL; the "library" action is
        // recorded only when the launcher is started.
        if (card != null && !TextUtils.isEmpty(card.getOpenUrl())) {
            Map<String, String> h5 = new HashMap<>();
            h5.put("h5", card.getInstallUrl());
            launcherHandler.start(getContext(), card.getOpenUrl(), h5);
            ActionDispatcher.record(getContext(), "library");
        }
    }
}
