/*
 * Shows the user's received messages, split into new and read ones with the read ones grouped by
 * sender. A cached packet is shown first, then a list from the message service. getData is reached
 * from setLoadingState, onResume or pull-to-refresh and calls checkAuthAndLoad; on successful auth
 * that asks for send authority and queries the list at offset 0. buildMessagesPacket sorts every
 * packet and posts an UnreadEvent on the event bus. An offset-0 page replaces both the list and
 * the cache, and any other page is appended. Send authority is posted as a Boolean bus event and
 * kept in hasSendAuthority.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.gmessage.TConfirmResult;
import com.belnevia.msc.openapi.gmessage.TGMessage;
import com.belnevia.msc.openapi.gmessage.TGMessagePacket;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.msc.openapi.gmessage.TMsgType;
import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;
import com.belnevia.wisedu.activity.v5.entity.MessagesPacket;
import com.belnevia.wisedu.application.LauncherApplication;
import com.belnevia.wisedu.bean.launcher.UriMatch;
import com.wisedu.hljdx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.UiThread;

public class MessageListFragment extends BaseListFragment {

    @Inject
    private TGmessageService.AsyncIface messageService;

    /**
     * Send time of the last message in the latest non-empty packet; stays 0 until such a packet
     * arrives.
     */
    long timestampOffset = 0L;
    LauncherApplication application;

    /**
     * While loading, the empty view goes quiet and touches on the list are blocked. Leaving the
     * loading state starts a fresh fetch and turns touches back on.
     */
    @Override
    protected void setLoadingState(boolean isLoading) {
        if (isLoading) {
            dynamicEmptyView.showQuiet();
            refreshView.setTouchEvent(false);
        } else {
            getData();
            refreshView.setTouchEvent(true);
        }
    }

    @Override
    protected void initContentView(android.os.Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_message_list, false);
    }

    /**
     * For a guest the base handling still runs, but no data is requested.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        if (!visitor.isGuest()) {
            getData();
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MessageListAdapter(getActivity(), getDataSource());
    }

    @Override
    protected DataAdapter getDataSource() {
        return adapterFactory.createMessageSource();
    }

    private void getData() {
        dynamicEmptyView.showLoading();
        checkAuthAndLoad();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // A tap on the quiet empty view hands control to visitor.checkVisitor with the current
        // activity.
        dynamicEmptyView.setOnEmptyViewClickListener(new DynamicEmptyView.OnEmptyViewClickListener() {
            @Override
            public void onQuietViewClick() {
                visitor.checkVisitor(getActivity());
            }
        });

        // Shows the cached list at once, before any network reply arrives.
        loadCachedMessages();
    }

    RelativeLayout setAllReadButton;

    CacheManager cacheManager;

    /**
     * Needs dynamicEmptyView and refreshView bound, because both auth callbacks use them. Auth
     * success starts two requests without waiting between them: the send-authority check and the
     * first page.
     */
    @UiThread
    public void checkAuthAndLoad() {
        application.checkAuth(new LauncherApplication.AuthCallback() {
            @Override
            public void onAuthSuccessfull() {
                checkSendAuthority();
                loadMessages(0L);
            }

            @Override
            public void onAuthFailed() {
                dynamicEmptyView.showError();
                refreshView.onRefreshComplete();
            }
        });
    }

    /**
     * Nothing happens when nothing is cached. A cached packet goes through the same sorting as a
     * live one, so it also posts an UnreadEvent.
     */
    private void loadCachedMessages() {
        final TGMessagePacket cachedMessagePacket = cacheManager.load(context, CacheManager.Cache.MESSAGE_LIST, TGMessagePacket.class);
        if (cachedMessagePacket != null) {
            MessagesPacket packet = buildMessagesPacket(cachedMessagePacket);
            setData(adapterFactory.wrapMessages(packet), true);
        }
    }

    /**
     * The offset is sent as both query arguments. At 0 the result replaces the list and is cached
     * when it carries a message list. Any other offset appends to the list.
     */
    private void loadMessages(final long offset) {
        messageService.queryMsgList(offset, offset, new Callback() {
            @Override
            public void onComplete(Object object) {
                handlePacket((TGMessagePacket) object);
            }

            public void handlePacket(TGMessagePacket packet) {
                // The reply can arrive after the fragment has left its activity; in that case the
                // whole result is dropped.
                if (getActivity() != null) {
                    MessagesPacket messagesPacket = buildMessagesPacket(packet);
                    if (offset == 0L) {
                        setData(adapterFactory.wrapMessages(messagesPacket), true);
                        if (packet.getReceiveMessages() != null)
                            cacheManager.save(context, CacheManager.Cache.MESSAGE_LIST, packet);
                    } else {
                        appendData(adapterFactory.wrapMessages(messagesPacket));
                    }

                    dynamicEmptyView.showContent();
                    refreshView.onRefreshComplete();

                    if (packet.getReceiveMessages() != null && packet.getReceiveMessages().size() != 0) {
                        long timestamp = packet.getTimestamp();
                        // The last message's send time is stored as timestampOffset, while the
                        // sync call receives the packet's own timestamp.
                        timestampOffset = packet.getReceiveMessages().get(packet.getReceiveMessages().size() - 1).getSendAt();
                        SyncManager.getInstance().syncMessages(getActivity(), UriMatch.getBizUri("message"), timestamp);
                    }
                }
            }

            @Override
            public void onError(Exception exp) {
                dynamicEmptyView.showError();
                refreshView.onRefreshComplete();
            }
        });
    }

    /**
     * Example: received [N1 notice, unread; M1 normal message from Ann, read; N2 notice, read,
     * needs confirm, RESULT_NULL], none of them with a saved state. Notices are walked from last
     * to first, so N2 goes to pending and then N1 goes to unread. M1 goes to readNormal. The new
     * list is unread notices, then pending notices, then unread normal messages: [N1, N2]. The
     * read list is [M1], the folders are {Ann: [M1]}, and the UnreadEvent reports true because N1
     * is unread.
     */
    private MessagesPacket buildMessagesPacket(TGMessagePacket packet) {
        MessagesPacket messagesPacket = new MessagesPacket();

        List<TGMessage> notices = new ArrayList<>();
        List<TGMessage> normalMessages = new ArrayList<>();
        List<TGMessage> unreadNotices = new ArrayList<>();
        List<TGMessage> pendingNotices = new ArrayList<>();
        List<TGMessage> readNotices = new ArrayList<>();
        List<TGMessage> unreadNormal = new ArrayList<>();
        List<TGMessage> readNormal = new ArrayList<>();
        List<TGMessage> newMessages = new ArrayList<>();
        List<TGMessage> readedMessages = new ArrayList<>();
        List<String> senderNames = new ArrayList<>();
        Map<String, List<TGMessage>> folderMap = new LinkedHashMap<>();

        // With no message list, the new, read and folder lists are never set on the packet, and
        // the event reports no unread messages.
        if (packet.getReceiveMessages() != null) {

            for (TGMessage message : packet.getReceiveMessages()) {
                if (message.getMsgType() == TMsgType.MSG_NOTICE) {
                    notices.add(message);
                } else {
                    normalMessages.add(message);
                }
            }

            for (int i = notices.size() - 1; i >= 0; i--) {
                TGMessage message = notices.get(i);
                // A notice with a state in MessageStateManager counts as read whatever its own
                // read flag says. If it still waits for a confirmation result, it stays pending.
                if (MessageStateManager.getInstance().hasState(message.getId())) {
                    if (message.isNeedConfirm() && message.getConfirmResult() == TConfirmResult.RESULT_NULL) {
                        pendingNotices.add(message);
                    } else {
                        readNotices.add(message);
                    }
                } else {
                    if (!message.isRead()) {
                        unreadNotices.add(message);
                    } else {
                        // A read notice that needs confirmation and has no confirm result yet
                        // stays among the new messages as pending.
                        if (message.isRead() && message.isNeedConfirm() && message.getConfirmResult() == TConfirmResult.RESULT_NULL) {
                            pendingNotices.add(message);
                        } else {
                            readNotices.add(message);
                        }
                    }
                }
            }


            for (int i = normalMessages.size() - 1; i >= 0; i--) {
                TGMessage message = normalMessages.get(i);
                // For normal messages a saved state alone is enough to count as read.
                if (MessageStateManager.getInstance().hasState(message.getId())) {
                    readNormal.add(message);
                } else {
                    if (!message.isRead()) {
                        unreadNormal.add(message);
                    } else {
                        readNormal.add(message);
                    }
                }
            }

            newMessages.addAll(unreadNotices);
            newMessages.addAll(pendingNotices);
            newMessages.addAll(unreadNormal);

            readedMessages.addAll(readNotices);
            readedMessages.addAll(readNormal);

            messagesPacket.setNewMessageList(newMessages);
            messagesPacket.setReadedMessageList(readedMessages);

            // Sender names keep first-seen order and the LinkedHashMap keeps insertion order, so
            // folders follow the order of each sender's first read message.
            for (TGMessage tempMessage : readedMessages) {
                if (!senderNames.contains(tempMessage.getSenderName()))
                    senderNames.add(tempMessage.getSenderName());
            }

            for (String tempSenderName : senderNames) {
                List<TGMessage> tempFolderList = new ArrayList<>();

                for (TGMessage tempMessage : readedMessages) {
                    if (tempSenderName.equals(tempMessage.getSenderName())) {
                        tempFolderList.add(tempMessage);
                    }
                }

                folderMap.put(tempSenderName, tempFolderList);
            }

            messagesPacket.setReadedFolder(folderMap);
        }

        UnreadEvent unreadEvent = new UnreadEvent();
        // Pending notices do not count here, so a packet whose only new items are pending notices
        // reports no unread messages.
        if (unreadNotices.size() <= 0 && unreadNormal.size() <= 0) {
            unreadEvent.setHasUnread(false);
        } else {
            unreadEvent.setHasUnread(true);
        }

        EventBusManager.getInstance().post(unreadEvent);

        return messagesPacket;
    }

    /**
     * A guest gets false posted as send authority and no load. Any other user first gets the last
     * known authority posted, then a fresh load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!visitor.isGuest()) {
            EventBusManager.getInstance().post(hasSendAuthority);
            getData();
        } else {
            EventBusManager.getInstance().post(false);
        }
    }

    /**
     * Starts false and is posted again on every non-guest resume.
     */
    Boolean hasSendAuthority = false;

    /**
     * The result is posted on the bus before it is stored. A failed check is treated as having no
     * authority.
     */
    private void checkSendAuthority() {
        messageService.hasSendAuthority(new Callback() {
            @Override
            public void onComplete(Object object) {
                handleAuthority((Boolean) object);
            }

            public void handleAuthority(Boolean hasSendAuthority) {
                EventBusManager.getInstance().post(hasSendAuthority);
                MessageListFragment.this.hasSendAuthority = hasSendAuthority;
            }

            @Override
            public void onError(Exception exp) {
                EventBusManager.getInstance().post(false);
                MessageListFragment.this.hasSendAuthority = false;
            }
        });
    }

}
