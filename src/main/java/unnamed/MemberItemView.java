/*
 * A list row whose check box both shows and edits a member's check flag, and posts the member on
 * the event bus after each change.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnevia.wisedu.entity.Member;

import github.chenupt.multiplemodel.BaseItemModel;

/**
 * A member row with a check box; toggling it posts the member on the event bus.
 */
public class MemberItemView extends BaseItemModel<Member> {

    private final CheckBox check;

    public MemberItemView(Context context) {
        super(context);
        check = new CheckBox(context);
        addView(check);
    }

    @Override
    public void bindView() {
        final Member member = model.getContent();
        // The old listener is detached first, so setChecked for the new member cannot fire the
        // listener of the previously bound member, change its flag and post it.
        check.setOnCheckedChangeListener(null);
        check.setText(member.getName());
        check.setChecked(member.isCheck());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                member.setCheck(checked);
                EventBusManager.getInstance().post(member);
            }
        });
    }
}
