package com.belnevia.wisedu.activity.v5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belnevia.sdk.android.AbsActivity;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.entity.Member;
import com.wisedu.hljdx.R;

import java.util.ArrayList;

/**
 * Tells that the message was sent, and to whom.
 */
public final class MessageSuccessActivity_ extends AbsActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_success);
        ArrayList<Member> members = (ArrayList<Member>) getIntent().getSerializableExtra("members");
        StringBuilder names = new StringBuilder();
        for (int i = 0; members != null && i < members.size(); i++)
            names.append(i == 0 ? "" : "、").append(members.get(i).getName());
        ((TextView) findViewById(R.id.success_members)).setText(getString(R.string.message_send_success, names));
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(3);
        titleBar.setTitleName(R.string.send_message);
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        IntentBuilder_(Context context) {
            super(context, MessageSuccessActivity_.class);
        }

        public IntentBuilder_ members(ArrayList<Member> members) {
            return extra("members", members);
        }

        @Override
        public void startForResult(int requestCode) {
            context.startActivity(intent);
        }
    }
}
