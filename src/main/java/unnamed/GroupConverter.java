package unnamed;

import android.text.format.DateUtils;

import com.belnevia.msc.openapi.gmessage.TGroup;
import com.belnevia.wisedu.entity.Group;
import com.belnevia.wisedu.entity.Member;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Member lists by id, and groups to and from the server's form.
 */
public class GroupConverter {

    public static boolean contains(List<Member> members, Member member) {
        for (Member m : members) {
            if (m.getId() == member.getId())
                return true;
        }
        return false;
    }

    /**
     * Removes the first member with the member's id or, with all, every one.
     */
    public static void removeMember(List<Member> members, Member member, boolean all) {
        for (Iterator<Member> it = members.iterator(); it.hasNext(); ) {
            if (it.next().getId() == member.getId()) {
                it.remove();
                if (!all)
                    return;
            }
        }
    }

    /**
     * Calendar days from the day of one time to the day of another: today to tomorrow 00:10 is 1.
     */
    public static Long daysBetween(long from, long to) {
        return (startOfDay(to) - startOfDay(from) + 12 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static TGroup toTGroup(long id, String name, List<Member> members) {
        TGroup group = new TGroup(id, name);
        for (Member member : members)
            group.getMembers().put(member.getId(), member.getName());
        return group;
    }

    public static Group fromTGroup(TGroup group) {
        List<Member> members = new ArrayList<Member>();
        for (Map.Entry<Long, String> member : group.getMembers().entrySet())
            members.add(new Member(member.getKey(), member.getValue()));
        return new Group(group.getId(), group.getName(), members);
    }
}
