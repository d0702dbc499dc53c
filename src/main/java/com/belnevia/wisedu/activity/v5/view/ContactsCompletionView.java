package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.entity.Member;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Recipients as tokens, completed from the contacts by name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<Member> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Member member) {
        TextView token = new TextView(getContext());
        token.setText(member.getName() + " ");
        return token;
    }

    /**
     * Typed text that names no contact makes no recipient.
     */
    @Override
    protected Member defaultObject(String completionText) {
        return null;
    }
}
