/*
 * Stand-in for the maker's title bar widget (not served by any registry). The mode is a bit set:
 * 1 shows the back action, 2 the title, 4 the right action; mode 0 hides the bar.
 */
package com.belnevia.widget.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    public interface Listener {
        void onBackAction();

        void onGoAction();
    }

    private final TextView back;
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImage;
    private Listener listener;
    private int mode = 2;

    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new TextView(context);
        back.setText("返回");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        rightText = new TextView(context);
        rightImage = new ImageView(context);
        addView(back);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightText);
        addView(rightImage);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBackAction();
            }
        });
        OnClickListener go = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onGoAction();
            }
        };
        rightText.setOnClickListener(go);
        rightImage.setOnClickListener(go);
        setMode(mode);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        setVisibility(mode == 0 ? GONE : VISIBLE);
        back.setVisibility((mode & 1) != 0 ? VISIBLE : GONE);
        title.setVisibility((mode & 2) != 0 ? VISIBLE : INVISIBLE);
        rightText.setVisibility((mode & 4) != 0 && rightText.length() > 0 ? VISIBLE : GONE);
        rightImage.setVisibility((mode & 4) != 0 && rightImage.getDrawable() != null ? VISIBLE : GONE);
    }

    public void setTitleName(int resId) {
        title.setText(resId);
    }

    public void setTitleName(String name) {
        title.setText(name);
    }

    public void setRightActionText(int resId) {
        rightText.setText(resId);
        setMode(mode);
    }

    /**
     * Shows the image, and beside it the app's string of the image's own name, where there is one.
     */
    public void setRightActionImage(int resId) {
        rightImage.setImageResource(resId);
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        if (word != 0)
            rightText.setText(word);
        setMode(mode);
    }

    public void setRightActionEnable(boolean enabled) {
        rightText.setEnabled(enabled);
        rightImage.setEnabled(enabled);
    }
}
