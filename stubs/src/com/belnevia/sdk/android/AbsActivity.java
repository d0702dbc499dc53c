/*
 * Stand-in for the maker's SDK activity base (not served by any registry): a FragmentActivity that
 * injects its services, puts a TitleBar above the content and picks images. The camera is a device: its stand-in is the
 * system capture intent, writing to a file of the app's cache folder.
 */
package com.belnevia.sdk.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.widget.titlebar.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AbsActivity extends FragmentActivity implements TitleBar.Listener {

    private static final int REQUEST_CAMERA = 0x3101;
    private static final int REQUEST_GALLERY = 0x3102;

    protected TitleBar mTitleBar;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuiceLoader.inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        mTitleBar.setListener(this);
        root.addView(mTitleBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        initTitleBar(mTitleBar);
    }

    public void initTitleBar(TitleBar titleBar) {
    }

    @Override
    public void onBackAction() {
        finish();
    }

    @Override
    public void onGoAction() {
    }

    public void doCamera() {
        cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void doGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            onReturnImageUri(Uri.fromFile(cameraFile).toString());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            onReturnImageUri(data.getData().toString());
        }
    }

    public void onReturnImageUri(String imageUri) {
    }

    /**
     * Decodes the image, writes it as a JPEG file of the cache folder and hands both on.
     */
    public void decodeBitmap(String uri, ImageView imageView) {
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null)
                return;
            File file = new File(getCacheDir(), "image_" + System.nanoTime() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (imageView != null)
                imageView.setImageBitmap(bitmap);
            onReturnBitmap(uri, imageView, bitmap, file);
        } catch (Exception e) {
            Log.w("AbsActivity", "decode " + uri, e);
        }
    }

    public void onReturnBitmap(String uri, ImageView imageView, Bitmap bitmap, File file) {
    }
}
