package com.belnevia.wisedu.activity.v5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnevia.sdk.db.DbManager;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.entity.Member;
import com.google.inject.Inject;
import com.wisedu.hljdx.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterFactory;
import unnamed.BaseListFragment;
import unnamed.GroupConverter;

/**
 * The contact picker: the saved contacts, those passed as "selectMember" checked; OK returns the
 * checked ones as "selectMember".
 */
public class MessageContactFragment extends BaseListFragment {

    /** What the picked contacts are for: a message's recipients, or a group's new members. */
    public enum Mode {
        MESSAGE, ADD
    }

    @Inject
    private DbManager dbManager;

    private final List<Member> members = new ArrayList<Member>();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Member> selected = getArguments() == null ? null : (List<Member>) getArguments().getSerializable("selectMember");
        for (Member member : dbManager.findAll(Member.class)) {
            member.setCheck(selected != null && GroupConverter.contains(selected, member));
            members.add(member);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_listview, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListViews(view);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setData(AdapterFactory.getInstance(getActivity()).wrapMembers(members), true);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(7);
        titleBar.setTitleName(R.string.message_send_contact);
        titleBar.setRightActionText(R.string.action_ok);
    }

    @Override
    public void onGoAction() {
        ArrayList<Member> checked = new ArrayList<Member>();
        for (Member member : members) {
            if (member.isCheck())
                checked.add(member);
        }
        Intent data = new Intent();
        data.putExtra("selectMember", checked);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
