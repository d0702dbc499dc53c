package com.belnevia.wisedu.activity.v5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnevia.msc.openapi.gmessage.TLink;
import com.belnevia.sdk.android.AbsActivity;
import com.belnevia.widget.titlebar.TitleBar;
import com.wisedu.hljdx.R;

import unnamed.ToastUtil;

/**
 * Edits a message's link: its description and address, returned as "linkDesc" and "linkContent".
 */
public final class AddLinkActivity_ extends AbsActivity {

    private EditText descEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_link);
        descEdit = findViewById(R.id.link_desc);
        contentEdit = findViewById(R.id.link_content);
        TLink link = (TLink) getIntent().getSerializableExtra("link");
        if (link != null && savedInstanceState == null) {
            descEdit.setText(link.getTitle());
            contentEdit.setText(link.getUrl());
        }
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(7);
        titleBar.setTitleName(R.string.message_send_link);
        titleBar.setRightActionText(R.string.action_ok);
    }

    @Override
    public void onGoAction() {
        if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtil.show(this, R.string.message_send_link_please);
            return;
        }
        Intent data = new Intent();
        data.putExtra("linkDesc", descEdit.getText().toString());
        data.putExtra("linkContent", contentEdit.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        IntentBuilder_(Context context) {
            super(context, AddLinkActivity_.class);
        }

        public IntentBuilder_ link(TLink link) {
            return extra("link", link);
        }

        @Override
        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
