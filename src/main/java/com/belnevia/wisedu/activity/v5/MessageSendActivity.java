/*
 * Screen for composing a message to chosen members with text, up to three images, an optional
 * link, an optional scheduled time and a confirmation flag, then sending it through the message
 * service. Recipients live in members, kept in step with the recipients view through its token
 * callbacks, and picked images collect in uploadFiles. On send, onGoAction validates the input,
 * sendMessage shows a loading indicator and either submits directly or first uploads every file
 * and passes the returned ids to submitMessage. A successful submit sets RESULT_OK, finishes and
 * opens the success screen with the same members.
 */
package com.belnevia.wisedu.activity.v5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wisedu.hljdx.R;
import com.belnevia.msc.core.ex.AppException;
import com.belnevia.msc.core.upload.DataParsingAdapter;
import com.belnevia.msc.core.upload.ImageUploadService;
import com.belnevia.msc.core.upload.UploadFileBean;
import com.belnevia.msc.openapi.gmessage.TGMsgForm;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.msc.openapi.gmessage.TLink;
import com.belnevia.msc.openapi.gmessage.TSubmitType;
import com.belnevia.sdk.android.AbsActivity;
import com.belnevia.sdk.db.DbManager;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.widget.utils.NetWorkUtil;
import com.belnevia.widget.views.SwitchButton;
import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.belnevia.wisedu.activity.v5.view.ContactsCompletionView;
import com.belnevia.wisedu.activity.v5.view.ImageContainerView;
import com.belnevia.wisedu.activity.v5.view.LinkContainerView;
import com.belnevia.wisedu.entity.Member;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.UiThread;

import unnamed.ActionDispatcher;
import unnamed.ActionSheet;
import unnamed.DialogBuilder;
import unnamed.GroupConverter;
import unnamed.KeyboardUtil;
import unnamed.LoadingUtil;
import unnamed.MemberAdapter;
import unnamed.NumericWheelAdapter;
import unnamed.TextUtil;
import unnamed.ToastUtil;
import unnamed.WheelAdapter;
import unnamed.WheelPicker;
import unnamed.WheelProvider;

/**
 * 消息发送
 */
public class MessageSendActivity extends AbsActivity implements ImageContainerView.OnImageEventListener, LinkContainerView.OnLinkEventListener,
        ActionSheet.Listener, TextWatcher, TokenCompleteTextView.TokenListener {

    /**
     * Current recipients. onTokenAdded appends a member only when GroupConverter.contains reports
     * it absent. The send check, the alias, the back check and the saved state all read this list.
     */
    ArrayList<Member> members = new ArrayList<Member>();

    /**
     * Must run after the view fields are bound, because it dereferences recipientsView,
     * contentEdit and imageContainer. A threshold of 1 makes contact suggestions appear after a
     * single typed character.
     */
    void setupViews() {
        recipientsView.allowDuplicates(false);
        recipientsView.setTokenListener(this);
        recipientsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.SelectDeselect);
        recipientsView.setThreshold(1);

        contentEdit.addTextChangedListener(this);
        imageContainer.setOnImageEventListener(this);

        // Obtained once here and used by uploadImagesAndSend for every file.
        uploadService = ImageUploadService.getInstance(getApplicationContext());
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);

        titleBar.setMode(7);
        titleBar.setTitleName(R.string.send_message);
        titleBar.setRightActionText(R.string.send);
    }

    /**
     * Runs when the title bar's send action is pressed. The checks run in a fixed order: network,
     * at least one recipient, non-empty content, then a chosen time when scheduling is on. The
     * first failing check shows its toast and stops. A missing time also opens the picker.
     */
    @Override
    public void onGoAction() {
        if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(this, R.string.network_ex);
        } else if (members.size() == 0) {
            ToastUtil.show(this, R.string.message_send_receiver_please);
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtil.show(this, R.string.message_send_content_please);
        } else if (sendTimeSwitch.isChecked() && sendTime == 0) {
            ToastUtil.show(this, R.string.message_send_content_time_please);
            showTimePicker();
        } else {
            KeyboardUtil.hideKeyboard(this, contentEdit);
            // The send action is disabled and enabled again 500 ms later. This blocks quick repeat
            // taps, but it does not wait for the request to finish.
            mTitleBar.setRightActionEnable(false);

            sendMessage();

            mTitleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTitleBar.setRightActionEnable(true);
                }
            }, 500);

            ActionDispatcher.record(this, "msg_send_verify");
        }
    }

    /**
     * The indicator shown here is dismissed either by submitMessage's callbacks or by the upload
     * failure branch.
     */
    private void sendMessage() {
        LoadingUtil.show(this);
        if (uploadFiles.isEmpty()) {
            submitMessage(null);
        } else {
            uploadImagesAndSend();
        }
    }

    /**
     * Uploads each file in turn under the "gmessage" category and parses each success body into an
     * id. imageUploadOk starts true and any failure clears it. The flag is read right after the
     * loop, so the outcome depends on the handlers having run inside the uploadImageSync calls. On
     * success the ids go to onImagesUploaded. Otherwise loading is dismissed and an error toast is
     * shown.
     */
    void uploadImagesAndSend() {
        final List<Long> uploadedIds = new ArrayList<Long>();
        imageUploadOk = true;
        for (File f : uploadFiles) {
            uploadService.uploadImageSync(
                    f,
                    "gmessage",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            UploadFileBean bean = DataParsingAdapter.obtainUploadBean(new String(responseBody));
                            // Ids are collected in the order the success callbacks arrive.
                            uploadedIds.add(bean.getId());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            imageUploadOk = false;
                        }
                    });
        }
        if (imageUploadOk) {
            onImagesUploaded(uploadedIds);
        } else {
            LoadingUtil.dismiss();
            ToastUtil.show(this, R.string.message_send_content_image_error);
        }
    }

    /**
     * Marked for the UI thread because uploadImagesAndSend runs in the background. The subclass
     * posts it to the main thread.
     */
    @UiThread
    void onImagesUploaded(List<Long> imgs) {
        submitMessage(imgs);
    }

    // Collects the receiver ids and sets an alias naming at most the first three receivers
    private List<Long> collectMemberIds(TGMsgForm form) {
        StringBuilder receiverAlias = new StringBuilder();
        List<Long> memberIds = new ArrayList<Long>();
        for (int i = 0; i < members.size(); i++) {
            memberIds.add(members.get(i).getId());
        }
        for (int j = 0; j < members.size(); j++) {
            receiverAlias.append(members.get(j).getName());
            // The separator goes after every name except the third and the last. The third also gets
            // the count suffix unless it is the last. With names A, B, C, D the alias is
            // "A、 B、 C等4人"; with exactly A, B, C it is "A、 B、 C"; with A, B it is "A、 B".
            if (j != 2 && j != members.size() - 1) {
                receiverAlias.append("、 ");
            } else {
                if (j != members.size() - 1) {
                    receiverAlias.append("等" + members.size() + "人");
                }
                break;
            }
        }
        // Writes the alias onto the form as a side effect, so the caller must pass the form that
        // is actually sent.
        form.setReceiverAlias(receiverAlias.toString());
        return memberIds;
    }

    /**
     * imgs is null when there were no images to upload. The form is built from the current screen
     * state: the content text, the confirm switch, the link (null if none), a send type taken from
     * the time switch, and sendTime, which is set whatever the send type is.
     */
    private void submitMessage(List<Long> imgs) {
        if (imgs != null) {
            Log.d("Msc", imgs.toString());
        }
        TGMsgForm form = new TGMsgForm();
        form.setContent(contentEdit.getText().toString());
        form.setIsNeedConfirm(needConfirmSwitch.isChecked());
        form.setLink(link);
        form.setSendType(sendTimeSwitch.isChecked() ? TSubmitType.SEND_LATER : TSubmitType.SEND_NOW);
        form.setSendTime(sendTime);
        form.setImgs(imgs);
        // Besides returning the ids, this call sets the receiver alias on the form.
        form.setMemberIds(collectMemberIds(form));
        messageService.sendMsg(form, new com.belnevia.msc.core.client.Callback<Void>() {

            @Override
            public void onError(AppException ex) {
                // On error only the indicator is dismissed. The screen stays open with its input,
                // and the send action is already enabled again by the delayed runnable.
                Log.d("Msc", "error: " + ex.getCode());
                LoadingUtil.dismiss();
            }

            @Override
            public void onComplete(Void ret) {
                LoadingUtil.dismiss();
                // RESULT_OK tells the caller that a message was sent. The success screen receives
                // the same members list.
                setResult(RESULT_OK);
                finish();
                MessageSuccessActivity_.createIntentBuilder(MessageSendActivity.this).members(members).start();
            }
        });
    }

    /**
     * Handles the image source sheet built for dialog id 1. Positions follow R.array.image_pick: 0
     * opens the camera and 1 the gallery. Any other position does nothing.
     */
    @Override
    public void onMenuClickChanged(ActionSheet dialog, int position) {
        switch (position) {
            case 0:
                doCamera();
                ActionDispatcher.record(this, "msg_send_photo");
                break;
            case 1:
                doGallery();
                ActionDispatcher.record(this, "msg_send_album");
                break;
            default:
                break;
        }
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        // Passes the picked URI to decodeBitmap with no target image view.
        decodeBitmap(imageUri, null);
    }

    @Override
    public void onReturnBitmap(String strUri, ImageView imageView, Bitmap bitmap, File file) {
        // Only the file is kept; the bitmap is not stored. The container is given the whole list
        // after each addition.
        uploadFiles.add(file);
        imageContainer.setFiles(uploadFiles);
    }

    /**
     * Dialog id 1 is the camera/gallery sheet and id 2 is the discard confirmation; any other id
     * returns null. Activity caches dialogs created here per id, so later showDialog calls reuse
     * the same instance.
     */
    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                ActionSheet actionSheet = new ActionSheet(this);
                actionSheet.setItemsRes(R.array.image_pick);
                actionSheet.setOnMenuClickListener(this);
                dialog = actionSheet;
                break;
            case 2:
                DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
                builder.setMessage(R.string.message_send_content_giveup);
                builder.setGravity(Gravity.CENTER);
                builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes the screen directly, without going through onBackPressed again.
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                break;
            default:
                break;
        }

        return dialog;
    }

    @Override
    public void onBackAction() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when nothing was entered: empty content, no recipients, no link and
        // no images. Anything else opens dialog 2 first. The switches and sendTime are not part of
        // this check.
        if (TextUtils.isEmpty(contentEdit.getText()) && members.size() == 0 && link == null && uploadFiles.size() == 0) {
            super.onBackPressed();
        } else {
            showDialog(2);
        }
    }

    /**
     * View references bound by the subclass's onViewChanged. They are null until the layout has
     * been set.
     */
    ContactsCompletionView recipientsView;
    TextView dateTimeText;
    ViewGroup timeContainer;

    ImageContainerView imageContainer;
    EditText contentEdit;

    SwitchButton sendTimeSwitch;
    SwitchButton needConfirmSwitch;

    /**
     * Filled by injection and used to read every stored Member as a contact suggestion.
     */
    @Inject
    private DbManager dbManager;
    @Inject
    private TGmessageService.AsyncIface messageService;
    LinkContainerView linkContainer;
    /**
     * null means no link. submitMessage sends it as is, and onBackPressed counts a non-null value
     * as unsaved input.
     */
    TLink link;

    /**
     * Files of the picked images. onAddImageClick refuses to open the picker once there are three.
     * An empty list makes sendMessage skip uploading.
     */
    ArrayList<File> uploadFiles = new ArrayList<File>();
    ImageUploadService uploadService;
    /**
     * Reset to true at the start of each upload run.
     */
    private boolean imageUploadOk;
    /**
     * Set from string resources before the parent onCreate runs. todayText labels today's row in
     * the day wheel, and explicitTimeText is the picker title.
     */
    String todayText;
    String explicitTimeText;

    @Override
    protected void onStart() {
        super.onStart();
        // Contacts are reloaded every time the screen becomes visible, including on return from
        // the contact picker.
        loadContacts();
    }

    /**
     * Reads all stored members. The subclass runs this on a background thread, and
     * setContactAdapter then posts the adapter to the main thread.
     */
    void loadContacts() {
        setContactAdapter(new MemberAdapter(this, 0, dbManager.findAll(Member.class)));
    }

    @UiThread
    void setContactAdapter(MemberAdapter memberAdapter) {
        recipientsView.setAdapter(memberAdapter);
    }

    /**
     * Opens the contact fragment in MESSAGE mode with the current members preselected. Request
     * code 2 routes the result to onContactsResult.
     */
    void openContactPicker() {
        ActionDispatcher.record(this, "msg_contact_select");
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", MessageContactFragment.Mode.MESSAGE);
        bundle.putSerializable("selectMember", members);
        FragmentInstaniateActivity_.createIntentBuilder(this).fragmentClassName(MessageContactFragment.class.getName()).arguments(bundle).startForResult(2);
    }

    /**
     * Scheduled send time in epoch milliseconds; 0 means none has been chosen.
     */
    long sendTime;

    void onSendTimeClick() {
        showTimePicker();
    }

    void onAddImageClick() {
        if (uploadFiles != null && uploadFiles.size() >= 3) {
            ToastUtil.show(this, R.string.message_send_content_image_msg);
        } else {
            showDialog(1);
        }
    }

    /**
     * Opens a three-wheel picker with a day offset from today (0 to 180), an hour (0 to 23) and a
     * five-minute slot (0 to 11). sel holds the starting position of each wheel.
     */
    private void showTimePicker() {
        int[] sel = new int[3];
        // Date
        if (sendTime != 0) {
            // With a chosen time, the wheels start on that time, and the minute is rounded down to
            // its slot: 14:37 gives hour 14 and slot 7, shown as 35.
            sel[0] = GroupConverter.daysBetween(System.currentTimeMillis(), sendTime).intValue();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(sendTime);
            sel[1] = cal.get(Calendar.HOUR_OF_DAY);
            sel[2] = cal.get(Calendar.MINUTE) / 5;
        } else {
            // Without a chosen time, the wheels start on the next five-minute slot after now:
            // 14:37 gives slot 37/5+1 = 8 (14:40). At 14:57 the slot would be 12, so it rolls over
            // to hour 15, slot 0. At 23:57 the hour rolls over as well, giving day offset 1, hour
            // 0.
            Calendar cal = Calendar.getInstance();
            sel[1] = cal.get(Calendar.HOUR_OF_DAY);
            sel[2] = cal.get(Calendar.MINUTE) / 5 + 1;
            if (sel[2] > 11) {
                sel[1] = sel[1] + 1;
                sel[2] = 0;
                if (sel[1] > 23) {
                    sel[1] = 0;
                    sel[0] = sel[0] + 1;
                }
            }
        }

        WheelPicker wp = new WheelPicker<Integer>(this);
        wp.setup(new WheelProvider<Integer>() {
            @Override
            public WheelAdapter createDayAdapter(Context context) {
                // Each position is a number of days from the moment the label is drawn. The row
                // that falls on today shows todayText, and the others show month, day and weekday.
                return new NumericWheelAdapter(context, 0, 180) {
                    @Override
                    public CharSequence getItemText(int position) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, position);
                        if (DateUtils.isToday(calendar.getTimeInMillis())) {
                            return todayText;
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E");
                        return sdf.format(calendar.getTimeInMillis());
                    }
                };
            }

            @Override
            public WheelAdapter createHourAdapter(Context context) {
                return new NumericWheelAdapter(context, 0, 23, "%02d");
            }

            @Override
            public WheelAdapter createMinuteAdapter(Context context) {
                return new NumericWheelAdapter(context, 0, 11) {
                    @Override
                    public CharSequence getItemText(int position) {
                        // A position is a slot number, so position 7 is shown as "35".
                        return String.format("%02d", position * 5);
                    }
                };
            }
        }, sel, true);

        wp.setOnValueSelectedListener(new WheelPicker.Listener() {

            @Override
            public void onValuesSelected(int... selectedValues) {
                // Builds the time from now: today plus the day offset, the chosen hour and slot×5
                // minutes, with seconds and milliseconds zeroed. Calendar is lenient by default,
                // so a day past the month end rolls forward: Jan 30 plus 5 days becomes Feb 4.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + selectedValues[0]);
                calendar.set(Calendar.HOUR_OF_DAY, selectedValues[1]);
                calendar.set(Calendar.MINUTE, selectedValues[2] * 5);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                sendTime = calendar.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/ddE HH:mm");
                dateTimeText.setText(sdf.format(sendTime));
            }
        });
        wp.show();
        wp.setTitle(explicitTimeText);
    }

    /**
     * Acts only on RESULT_OK. Each returned member that is not already listed is added as a token,
     * and the token listener then appends it to members.
     */
    void onContactsResult(int resultCode, ArrayList<Member> contacts) {
        if (resultCode == RESULT_OK) {
            for (Member member : contacts) {
                if (!GroupConverter.contains(members, member)) {
                    recipientsView.addObject(member);
                }
            }
        }
    }

    void onAddLinkClick() {
        ActionDispatcher.record(this, "msg_send_link");
        // Passes the current link so it can be edited. Request code 1 routes the result to
        // onLinkResult.
        AddLinkActivity_.createIntentBuilder(this).link(link).startForResult(1);
    }

    /**
     * On RESULT_OK the link is replaced by a new one built from the returned description and URL.
     * Any other result keeps the old link.
     */
    void onLinkResult(int resultCode, String linkDesc, String linkContent) {
        if (resultCode == RESULT_OK) {
            TLink link = new TLink();
            link.setTitle(linkDesc);
            link.setUrl(linkContent);
            this.link = link;
            linkContainer.setLink(link, this);
        }
    }

    /**
     * Turning the switch on shows the time row and, when no time has been chosen, fills in the
     * current time so the row shows a value. Turning it off only hides the row and leaves sendTime
     * as it is.
     */
    void onSendTimeToggled(CompoundButton button, boolean nextValue) {
        if (nextValue) {
            timeContainer.setVisibility(View.VISIBLE);
            if (sendTime == 0) {
                sendTime = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/ddE HH:mm");
                dateTimeText.setText(sdf.format(sendTime));
            }
        } else {
            timeContainer.setVisibility(View.GONE);
        }
        ActionDispatcher.record(this, "msg_send_timing");
    }


    /**
     * Only recorded here; the switch state itself is read in submitMessage.
     */
    void onConfirmToggled(CompoundButton button, boolean nextValue) {
        ActionDispatcher.record(this, "msg_send_feedback");
    }

    @Override
    public void onImageAddClick() {
        ActionDispatcher.record(this, "msg_send_picture");
        showDialog(1);
    }

    @Override
    public void onTokenAdded(Object token) {
        Log.v("ddd", "onTokenAdded:" + token);
        // The cast relies on every token in the recipients view being a Member.
        Member member = (Member) token;
        if (!GroupConverter.contains(members, member)) {
            members.add(member);
        }
    }

    @Override
    public void onTokenRemoved(Object token) {
        Log.v("ddd", "onTokenRemoved:" + token);
        Member member = (Member) token;
        // Removal is delegated to GroupConverter.removeMember.
        GroupConverter.removeMember(members, member, true);
    }

    @Override
    public void onLinkRemoved() {
        // Once cleared, the link is neither sent nor counted as unsaved input by onBackPressed.
        link = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The 500 limit is measured with TextUtil.countChars, not with String.length.
        int len = TextUtil.countChars(contentEdit.getText().toString());
        Log.v("ddd", "onTextChanged count = " + len);
        if (len > 500) {
            // Cut characters before the cursor until the text fits the limit again
            int beforeSel = contentEdit.getSelectionStart();
            int after = contentEdit.getSelectionEnd();
            // The listener is detached during the edit so that the deletions and setText do not
            // call this method again.
            contentEdit.removeTextChangedListener(this);
            // With no selection, each pass removes the character before the cursor. For example,
            // 510 counted characters with the cursor at the end lose ten characters, and the
            // cursor ends at 500. The loop also stops when the cursor reaches the start of the
            // text.
            while (TextUtil.countChars(s.toString()) > 500 && beforeSel > 0) {
                s.delete(beforeSel - 1, after);
                beforeSel -= 1;
                after -= 1;
            }
            contentEdit.setText(s);
            // Puts the cursor where the cutting stopped.
            contentEdit.setSelection(beforeSel);

            contentEdit.addTextChangedListener(this);
            ToastUtil.showMessage(this, getString(R.string.message_send_content_max_length, 500));
        }
    }
}
