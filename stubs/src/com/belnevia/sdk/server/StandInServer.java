/*
 * Stand-in for the maker's servers (message centre, campus centre, sign-in), which can't be had
 * here: one in-memory server implementing every service interface the app calls. It is seeded
 * from a JSON data file, stubs/data/server.json, or the file named by the system property
 * "standin.data", and computes each answer from that data and from what the app sent before.
 * Answers arrive on the main thread. The signed-in user is the account stored by AbsApplication.
 */
package com.belnevia.sdk.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.core.ex.AppException;
import com.belnevia.msc.openapi.activity.TActivityDepart;
import com.belnevia.msc.openapi.activity.TActivityPublish;
import com.belnevia.msc.openapi.activity.TActivityService;
import com.belnevia.msc.openapi.activity.TImage;
import com.belnevia.msc.openapi.cposter.TCposter;
import com.belnevia.msc.openapi.cposter.TCposterService;
import com.belnevia.msc.openapi.gmessage.TConfirmResult;
import com.belnevia.msc.openapi.gmessage.TGMessage;
import com.belnevia.msc.openapi.gmessage.TGMessagePacket;
import com.belnevia.msc.openapi.gmessage.TGMessagePage;
import com.belnevia.msc.openapi.gmessage.TGMsgForm;
import com.belnevia.msc.openapi.gmessage.TGroup;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.msc.openapi.gmessage.TMsgType;
import com.belnevia.msc.openapi.practise.TPractisePage;
import com.belnevia.msc.openapi.practise.TPractiseService;
import com.belnevia.msc.openapi.type.TStatus;
import com.belnevia.scc.api.internal.application.TAppCategory;
import com.belnevia.scc.api.internal.application.TApplication;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.belnevia.scc.api.open.calendar.OCalendarService;
import com.belnevia.scc.api.open.calendar.TCalendarEvent;
import com.belnevia.scc.api.open.schoollib.OSchoollibService;
import com.belnevia.scc.api.open.schoollib.TSchoollibHomePage;
import com.belnevia.scc.api.open.schoollib.TSchoollibStatis;
import com.belnevia.sdk.android.AbsApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements TGmessageService.AsyncIface, TActivityService.AsyncIface,
        TCposterService.AsyncIface, TPractiseService.AsyncIface, OApplicationService.AsyncIface,
        OCalendarService.AsyncIface, OSchoollibService.AsyncIface {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final JSONObject data;
    private final List<TGMessage> received = new ArrayList<TGMessage>();
    private final Map<TGMessage, Long> receivers = new HashMap<TGMessage, Long>();
    private final List<TGMsgForm> sentForms = new ArrayList<TGMsgForm>();
    private final Map<TGMsgForm, Long> senders = new HashMap<TGMsgForm, Long>();
    private final Map<Long, TGroup> groups = new HashMap<Long, TGroup>();
    private final Map<Long, byte[]> images = new HashMap<Long, byte[]>();
    private String token;

    public StandInServer(Context context) {
        try {
            File file = new File(System.getProperty("standin.data", "stubs/data/server.json"));
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            JSONArray messages = list("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                TGMessage message = message(m.getLong("id"), m.getString("senderName"), m.optString("content"), m.getLong("sendAt"));
                message.setMsgType(TMsgType.valueOf(m.optString("type", "MSG_NORMAL")));
                message.setNeedConfirm(m.optBoolean("needConfirm"));
                message.setConfirmResult(TConfirmResult.valueOf(m.optString("confirmResult", "RESULT_NULL")));
                message.setRead(m.optBoolean("read"));
                received.add(message);
                receivers.put(message, m.getLong("receiverId"));
            }
            JSONArray groupList = list("groups");
            for (int i = 0; i < groupList.length(); i++) {
                JSONObject g = groupList.getJSONObject(i);
                TGroup group = new TGroup(g.getLong("id"), g.getString("name"));
                JSONArray members = g.getJSONArray("members");
                for (int j = 0; j < members.length(); j++)
                    group.getMembers().put(members.getJSONObject(j).getLong("id"), members.getJSONObject(j).getString("name"));
                groups.put(group.getId(), group);
            }
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in data", e);
        }
    }

    private JSONArray list(String name) {
        JSONArray array = data.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    private static TGMessage message(long id, String senderName, String content, long sendAt) {
        TGMessage message = new TGMessage();
        message.setId(id);
        message.setSenderName(senderName);
        message.setContent(content);
        message.setSendAt(sendAt);
        return message;
    }

    private <T> void answer(final Callback<T> callback, final T result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        });
    }

    private void fail(final Callback<?> callback, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new AppException(code, message));
            }
        });
    }

    /** The signed-in user's account, or null for a guest. */
    private JSONObject account() {
        String idsNo = AbsApplication.getInstance().getIdsNo();
        JSONArray accounts = list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString("idsNo").equals(idsNo))
                return accounts.optJSONObject(i);
        }
        return null;
    }

    private boolean hasUser(JSONObject entry, JSONObject account, String key) {
        JSONArray ids = entry.optJSONArray(key);
        for (int i = 0; account != null && ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == account.optLong("id"))
                return true;
        }
        return false;
    }

    /** At most size entries from the cursor on. */
    private static <T> List<T> page(List<T> all, long cursor, int size) {
        return new ArrayList<T>(all.subList((int) Math.min(cursor, all.size()), (int) Math.min(cursor + size, all.size())));
    }

    private static boolean holds(String text, String keyword) {
        return keyword == null || text.contains(keyword);
    }

    // Sign-in

    public String getToken() {
        return token;
    }

    /** Signs the stored account in: its password must match the data's. */
    public void signIn(Callback<String> callback) {
        JSONObject account = account();
        if (account != null && account.optString("password").equals(AbsApplication.getInstance().getPassword())) {
            token = UUID.randomUUID().toString();
            answer(callback, token);
        } else {
            token = null;
            fail(callback, 401, "sign-in refused");
        }
    }

    // Messages

    public synchronized List<TGMsgForm> getSentForms() {
        return new ArrayList<TGMsgForm>(sentForms);
    }

    @Override
    public synchronized void sendMsg(TGMsgForm form, Callback<Void> callback) {
        JSONObject account = account();
        if (account == null || !account.optBoolean("canSend")) {
            fail(callback, 403, "no send authority");
            return;
        }
        sentForms.add(form);
        senders.put(form, account.optLong("id"));
        long sendAt = form.getSendType() == com.belnevia.msc.openapi.gmessage.TSubmitType.SEND_LATER
                ? form.getSendTime() : System.currentTimeMillis();
        for (Long memberId : form.getMemberIds()) {
            TGMessage message = message(10000 + received.size(), account.optString("name"), form.getContent(), sendAt);
            message.setNeedConfirm(form.isIsNeedConfirm());
            received.add(message);
            receivers.put(message, memberId);
        }
        answer(callback, null);
    }

    @Override
    public synchronized void queryMsgList(long offset, long timestamp, Callback<TGMessagePacket> callback) {
        JSONObject account = account();
        if (account == null) {
            fail(callback, 401, "not signed in");
            return;
        }
        List<TGMessage> messages = new ArrayList<TGMessage>();
        for (TGMessage message : received) {
            if (receivers.get(message) == account.optLong("id") && message.getSendAt() > offset)
                messages.add(message);
        }
        Collections.sort(messages, new Comparator<TGMessage>() {
            @Override
            public int compare(TGMessage a, TGMessage b) {
                return Long.compare(a.getSendAt(), b.getSendAt());
            }
        });
        answer(callback, new TGMessagePacket(messages, System.currentTimeMillis()));
    }

    @Override
    public void hasSendAuthority(Callback<Boolean> callback) {
        JSONObject account = account();
        answer(callback, account != null && account.optBoolean("canSend"));
    }

    /** The signed-in user's sent messages, newest first, size of them from the cursor on. */
    @Override
    public synchronized void queryHistoryMsg(long cursor, int size, Callback<TGMessagePage> callback) {
        JSONObject account = account();
        if (account == null) {
            fail(callback, 401, "not signed in");
            return;
        }
        List<TGMessage> sent = new ArrayList<TGMessage>();
        for (int i = sentForms.size() - 1; i >= 0; i--) {
            TGMsgForm form = sentForms.get(i);
            if (senders.get(form) == account.optLong("id"))
                sent.add(message(i + 1, form.getReceiverAlias(), form.getContent(), form.getSendTime()));
        }
        List<TGMessage> page = page(sent, cursor, size);
        answer(callback, new TGMessagePage(page, cursor + page.size()));
    }

    @Override
    public synchronized void createOrUpdateGroup(TGroup group, TStatus status, Callback<TGroup> callback) {
        if (account() == null) {
            fail(callback, 401, "not signed in");
            return;
        }
        TGroup stored = groups.get(group.getId());
        if (stored == null) {
            stored = new TGroup(group.getId() != 0 ? group.getId() : groups.size() + 1, group.getName());
            groups.put(stored.getId(), stored);
        }
        for (Map.Entry<Long, String> member : group.getMembers().entrySet()) {
            if (status == TStatus.ENABLED)
                stored.getMembers().put(member.getKey(), member.getValue());
            else
                stored.getMembers().remove(member.getKey());
        }
        TGroup copy = new TGroup(stored.getId(), stored.getName());
        copy.getMembers().putAll(stored.getMembers());
        answer(callback, copy);
    }

    public synchronized long storeImage(File file, String module) throws java.io.IOException {
        long id = images.size() + 1;
        images.put(id, Files.readAllBytes(file.toPath()));
        return id;
    }

    // Departments

    private JSONObject depart(long departId) {
        JSONArray departs = list("departs");
        for (int i = 0; i < departs.length(); i++) {
            if (departs.optJSONObject(i).optLong("id") == departId)
                return departs.optJSONObject(i);
        }
        return null;
    }

    private int concerns(JSONObject depart) {
        return depart.optInt("concerns") + depart.optJSONArray("concernedBy").length();
    }

    @Override
    public synchronized void queryDepartmentDetail(long departId, Callback<TActivityDepart> callback) {
        JSONObject d = depart(departId);
        if (d == null) {
            fail(callback, 404, "no department " + departId);
            return;
        }
        TActivityDepart depart = new TActivityDepart(departId, d.optString("name"), d.optString("slogan"),
                d.optString("introduct"), d.optString("weixin"), d.optString("weibo"), d.optString("qq"),
                new TImage(d.optString("logo")), new TImage(d.optString("cover")));
        depart.setIsConcerned(hasUser(d, account(), "concernedBy"));
        depart.setConcerns(concerns(d));
        answer(callback, depart);
    }

    private void setConcern(long departId, boolean concern, Callback<Long> callback) {
        JSONObject d = depart(departId);
        JSONObject account = account();
        if (d == null || account == null) {
            fail(callback, d == null ? 404 : 401, "no department or user");
            return;
        }
        JSONArray concernedBy = d.optJSONArray("concernedBy");
        if (concern && !hasUser(d, account, "concernedBy"))
            concernedBy.put(account.optLong("id"));
        for (int i = concernedBy.length() - 1; !concern && i >= 0; i--) {
            if (concernedBy.optLong(i) == account.optLong("id"))
                concernedBy.remove(i);
        }
        answer(callback, (long) concerns(d));
    }

    @Override
    public synchronized void concernDepart(long departId, Callback<Long> callback) {
        setConcern(departId, true, callback);
    }

    @Override
    public synchronized void cancleConcernDepart(long departId, Callback<Long> callback) {
        setConcern(departId, false, callback);
    }

    @Override
    public void queryDepartNews(long departId, Callback<List<TActivityPublish>> callback) {
        List<TActivityPublish> news = new ArrayList<TActivityPublish>();
        JSONArray all = list("news");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.optJSONObject(i);
            if (n.optLong("departId") == departId)
                news.add(new TActivityPublish(n.optLong("id"), n.optString("title")));
        }
        answer(callback, news);
    }

    // Posters and practise

    @Override
    public void loadPoster(String position, int count, Callback<List<TCposter>> callback) {
        List<TCposter> posters = new ArrayList<TCposter>();
        JSONArray all = list("posters");
        for (int i = 0; i < all.length() && (count < 0 || posters.size() < count); i++) {
            JSONObject p = all.optJSONObject(i);
            if (p.optString("position").equals(position))
                posters.add(new TCposter(p.optString("title"), p.optString("imageUrl")));
        }
        answer(callback, posters);
    }

    /** Items whose title holds the keyword, size of them from the cursor on. */
    @Override
    public void query(long cursor, int size, String keyword, Callback<TPractisePage> callback) {
        List<TActivityPublish> items = new ArrayList<TActivityPublish>();
        JSONArray all = list("practises");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.optJSONObject(i);
            if (holds(p.optString("title"), keyword))
                items.add(new TActivityPublish(p.optLong("id"), p.optString("title")));
        }
        List<TActivityPublish> page = page(items, cursor, size);
        answer(callback, new TPractisePage(page, cursor + page.size()));
    }

    // Applications

    @Override
    public void listAppCategory(String keyword, Set<com.belnevia.scc.api.type.TStatus> statuses, Callback<List<TAppCategory>> callback) {
        List<TAppCategory> categories = new ArrayList<TAppCategory>();
        JSONArray all = list("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.optJSONObject(i);
            if (holds(c.optString("name"), keyword) && statuses.contains(com.belnevia.scc.api.type.TStatus.valueOf(c.optString("status", "ENABLED"))))
                categories.add(new TAppCategory(c.optLong("id"), c.optString("name")));
        }
        answer(callback, categories);
    }

    @Override
    public void listApplications(long categoryId, String keyword, boolean mine, Callback<List<TApplication>> callback) {
        List<TApplication> apps = new ArrayList<TApplication>();
        JSONArray all = list("apps");
        JSONObject account = account();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if ((categoryId == 0 || a.optLong("categoryId") == categoryId) && holds(a.optString("name"), keyword)
                    && (!mine || hasUser(a, account, "users")))
                apps.add(new TApplication(a.optString("name"), a.optString("openUrl")));
        }
        answer(callback, apps);
    }

    @Override
    public void getNewestVersion(Callback<String> callback) {
        answer(callback, data.optString("newestVersion"));
    }

    // Calendar and library

    @Override
    public void listEvents(Callback<List<TCalendarEvent>> callback) {
        List<TCalendarEvent> events = new ArrayList<TCalendarEvent>();
        JSONArray all = list("events");
        JSONObject account = account();
        for (int i = 0; account != null && i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            if (e.optLong("userId") == account.optLong("id"))
                events.add(new TCalendarEvent(e.optString("title"), e.optLong("startTime")));
        }
        Collections.sort(events, new Comparator<TCalendarEvent>() {
            @Override
            public int compare(TCalendarEvent a, TCalendarEvent b) {
                return Long.compare(a.getStartTime(), b.getStartTime());
            }
        });
        answer(callback, events);
    }

    @Override
    public void getHomePage(Callback<TSchoollibHomePage> callback) {
        JSONArray all = list("library");
        JSONObject account = account();
        for (int i = 0; account != null && i < all.length(); i++) {
            JSONObject l = all.optJSONObject(i);
            if (l.optLong("userId") == account.optLong("id")) {
                answer(callback, new TSchoollibHomePage(new TSchoollibStatis(l.optInt("borrowCount"),
                        l.optInt("willBeExpired"), l.optInt("beExpired"))));
                return;
            }
        }
        fail(callback, 404, "no reader");
    }
}
