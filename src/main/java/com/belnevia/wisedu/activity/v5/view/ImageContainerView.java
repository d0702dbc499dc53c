package com.belnevia.wisedu.activity.v5.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The message's images in a row, then an add cell while fewer than 3 are attached.
 */
public class ImageContainerView extends LinearLayout {

    public interface OnImageEventListener {
        void onImageAddClick();
    }

    private OnImageEventListener listener;

    public ImageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    public void setFiles(List<File> files) {
        removeAllViews();
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (File file : files) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(Uri.fromFile(file));
            addView(image, new LayoutParams(size, size));
        }
        if (files.size() < 3) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onImageAddClick();
                }
            });
            addView(add, new LayoutParams(size, size));
        }
    }
}
