/*
 * Turns server entities into ItemEntity rows for the list adapters, and hands out DataAdapter
 * instances bound to the factory's Context. A Member becomes a MemberItemView row whose model is
 * the Member itself. The other kinds become TextItemView rows built by row(), with the display
 * text in the tag and an optional extra payload. getInstance makes a new factory on each call, so
 * nothing is shared between callers.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.belnevia.msc.openapi.activity.TActivityPublish;
import com.belnevia.msc.openapi.cposter.TCposter;
import com.belnevia.msc.openapi.gmessage.TGMessage;
import com.belnevia.msc.openapi.gmessage.TGMessagePage;
import com.belnevia.msc.openapi.practise.TPractisePage;
import com.belnevia.scc.api.internal.application.TApplication;
import com.belnevia.scc.api.open.calendar.TCalendarEvent;
import com.belnevia.wisedu.activity.v5.entity.MessagesPacket;
import com.belnevia.wisedu.entity.Member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import github.chenupt.multiplemodel.ItemEntity;

/**
 * Makes the lists' data sources, and their rows from the server's data.
 */
public class AdapterFactory {

    private final Context context;

    private AdapterFactory(Context context) {
        this.context = context;
    }

    public static AdapterFactory getInstance(Context context) {
        return new AdapterFactory(context);
    }

    public DataAdapter createDataAdapter() {
        return new DataAdapter(context);
    }

    /**
     * Gives the same plain DataAdapter as createDataAdapter, as does createMessageSource; the row
     * type comes from each entity's model view, not from the adapter.
     */
    public DataAdapter createMemberSource() {
        return createDataAdapter();
    }

    public DataAdapter createMessageSource() {
        return createDataAdapter();
    }

    /**
     * Starts from an empty model, puts the display text in the tag and attaches the extra data,
     * which is null except for application rows, where it is the open URL.
     */
    private static ItemEntity row(String text, Serializable extraData) {
        ItemEntity<Object> item = ModelFactory.create(null);
        item.setTag(text);
        return item.setExtraData(extraData).setModelView(TextItemView.class);
    }

    public List<ItemEntity> wrapMembers(List<Member> members) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        // The member itself is the row's model, so the member view reads the Member rather than a
        // text tag.
        for (Member member : members)
            items.add(ModelFactory.create(member).setModelView(MemberItemView.class));
        return items;
    }

    /**
     * The new messages one to a row, then one row per sender folder of the read ones.
     */
    public List<ItemEntity> wrapMessages(MessagesPacket packet) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        // A null new-message list or a null read-folder map is skipped, so a packet with both null
        // gives an empty list.
        if (packet.getNewMessageList() != null) {
            for (TGMessage message : packet.getNewMessageList())
                items.add(row(message.getSenderName() + "：" + message.getContent(), null));
        }
        if (packet.getReadedFolder() != null) {
            // Row order follows the folder map's iteration order; a folder keyed "Ann" holding 3
            // messages becomes the row "Ann（3）", with fullwidth parentheses.
            for (Map.Entry<String, List<TGMessage>> folder : packet.getReadedFolder().entrySet())
                items.add(row(folder.getKey() + "（" + folder.getValue().size() + "）", null));
        }
        return items;
    }

    /** Sent messages: to whom, and what. */
    public List<ItemEntity> toItems(TGMessagePage page) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        // Each row is the sender name, a fullwidth colon and then the content, the same form as
        // the new-message rows.
        for (TGMessage message : page.getSenderMessages())
            items.add(row(message.getSenderName() + "：" + message.getContent(), null));
        return items;
    }

    public List<ItemEntity> toPosterItems(List<TCposter> posters) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        // A null poster list gives an empty list, because the loop condition checks for null
        // before each index.
        for (int i = 0; posters != null && i < posters.size(); i++)
            items.add(row(posters.get(i).getTitle(), null));
        return items;
    }

    public List<ItemEntity> toPageItems(TPractisePage page) {
        // Practise pages reuse the publish rows, which show only each title.
        return toPublishItems(page.getItems());
    }

    public List<ItemEntity> toPublishItems(List<TActivityPublish> publishes) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        for (TActivityPublish publish : publishes)
            items.add(row(publish.getTitle(), null));
        return items;
    }

    /** Applications, each opening its URL. */
    public List<ItemEntity> toAppItems(List<TApplication> apps) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        for (TApplication app : apps)
            items.add(row(app.getName(), app.getOpenUrl()));
        return items;
    }

    public List<ItemEntity> toEventItems(List<TCalendarEvent> events) {
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        for (TCalendarEvent event : events)
            items.add(row(DateFormat.format("MM-dd HH:mm", event.getStartTime()) + " " + event.getTitle(), null));
        return items;
    }
}
