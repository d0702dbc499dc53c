/*
 * Subclass that connects MessageSendActivity to its layout and its threads. onCreate loads string
 * resources and restores saved state before the parent onCreate runs. Setting the content view
 * then triggers onViewChanged, which binds the view fields, attaches click and switch listeners,
 * and calls setupViews last. loadContacts and uploadImagesAndSend run on a background executor,
 * while setContactAdapter and onImagesUploaded are posted back to the main thread. Activity
 * results for request codes 1 and 2 are unpacked into onLinkResult and onContactsResult.
 */
package com.belnevia.wisedu.activity.v5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.gmessage.TLink;
import com.belnevia.widget.views.SwitchButton;
import com.belnevia.wisedu.activity.v5.view.ContactsCompletionView;
import com.belnevia.wisedu.activity.v5.view.ImageContainerView;
import com.belnevia.wisedu.activity.v5.view.LinkContainerView;
import com.belnevia.wisedu.entity.Member;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.MemberAdapter;

/**
 * Acts as a view-change listener so that onViewChanged receives a HasViews whenever the content
 * view is set.
 */
public final class MessageSendActivity_ extends MessageSendActivity
    implements OnViewChangedListener {

    /**
     * Owned by this activity; each setContentView override tells it to notify its registered
     * listeners.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so work posted from background tasks runs on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only during super.onCreate. The previous one is put
        // back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        // Must run while this activity's notifier is the current one, so that
        // registerOnViewChangedListener attaches this activity to it. Restoring state here also
        // means the fields already hold saved values when the parent onCreate runs.
        initResources(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Goes through the override below, which binds the views and runs setupViews.
        setContentView(R.layout.activity_message_send);

    }

    /**
     * Registration has to happen before setContentView, otherwise the notifier has no listener to
     * call and the views stay unbound.
     */
    private void initResources(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.todayText = resources_.getString(R.string.message_send_today);
        this.explicitTimeText = resources_.getString(R.string.message_send_time_explict);
        // With no saved state, the fields keep their initial empty lists, null link and zero time.
        restoreState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form binds the views again to the new content. Activity.findViewById is
        // generic, so it is handed over as the HasViews.
        onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }

    /**
     * Entry point for building an intent that starts this screen.
     */
    public static MessageSendActivity_.ActivityIntentBuilder createIntentBuilder(Context context) {
        return new MessageSendActivity_.ActivityIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions before ECLAIR the back key is routed to onBackPressed here. Later
        // versions call it themselves.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no view with that id, which is why listeners
        // below are attached only to views that were found.
        needConfirmSwitch = (SwitchButton) hasViews.findViewById(R.id.switch_send_type);
        dateTimeText = (TextView) hasViews.findViewById(R.id.setting_date_time);
        sendTimeSwitch = (SwitchButton) hasViews.findViewById(R.id.switch_send_time);
        linkContainer = (LinkContainerView) hasViews.findViewById(R.id.link_container);
        imageContainer = (ImageContainerView) hasViews.findViewById(R.id.image_container);
        contentEdit = (EditText) hasViews.findViewById(R.id.msg_content);
        timeContainer = (ViewGroup) hasViews.findViewById(R.id.setting_date_time_container);
        recipientsView = (ContactsCompletionView) hasViews.findViewById(R.id.recipients);
        {
            View view = hasViews.findViewById(R.id.add_image);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageSendActivity_.this.onAddImageClick();
                    }
                });
            }
        }
        if (timeContainer != null) {
            // Tapping the time row opens the time picker.
            timeContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageSendActivity_.this.onSendTimeClick();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.recipient_add);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageSendActivity_.this.openContactPicker();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.add_link);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageSendActivity_.this.onAddLinkClick();
                    }
                });
            }
        }
        if (sendTimeSwitch!= null) {
            sendTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    MessageSendActivity_.this.onSendTimeToggled(compoundButton, checked);
                }
            });
        }
        if (needConfirmSwitch!= null) {
            needConfirmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    MessageSendActivity_.this.onConfirmToggled(compoundButton, checked);
                }
            });
        }
        // Runs last because it uses the fields bound above.
        setupViews();
    }

    /**
     * Stores recipients, image files, link and scheduled time. The keys must match those read in
     * restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState_) {
        super.onSaveInstanceState(savedInstanceState_);
        savedInstanceState_.putSerializable("sendMember", members);
        savedInstanceState_.putSerializable("uploadFiles", uploadFiles);
        savedInstanceState_.putSerializable("link", link);
        savedInstanceState_.putLong("sendTime", sendTime);
    }

    private void restoreState(Bundle savedInstanceState_) {
        if (savedInstanceState_!= null) {
            this.members = ((ArrayList<Member> ) savedInstanceState_.getSerializable("sendMember"));
            this.uploadFiles = ((ArrayList<File> ) savedInstanceState_.getSerializable("uploadFiles"));
            this.link = ((TLink) savedInstanceState_.getSerializable("link"));
            this.sendTime = savedInstanceState_.getLong("sendTime");
        }
    }

    /**
     * Request code 1 comes from onAddLinkClick and 2 from openContactPicker. A missing intent or
     * extras is replaced by an empty Bundle, so the getters read null instead of failing on a null
     * intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  1 : {
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                onLinkResult(resultCode, extras_.getString("linkDesc"), extras_.getString("linkContent"));
                break;
            }
            case  2 : {
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                onContactsResult(resultCode, ((ArrayList<Member> ) extras_.getSerializable("selectMember")));
                break;
            }
            default:
            break;
        }
    }

    @Override
    public void onImagesUploaded(final List<Long> imgs) {
        // The super call runs the parent method, so submitMessage reads the views on the main
        // thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageSendActivity_.super.onImagesUploaded(imgs);
            }
        });
    }

    @Override
    public void setContactAdapter(final MemberAdapter memberAdapter) {
        // The adapter is built in the background, but it is attached to the view on the main
        // thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageSendActivity_.super.setContactAdapter(memberAdapter);
            }
        });
    }

    @Override
    public void loadContacts() {
        // Keeps the database read off the main thread. Any throwable is passed to the default
        // uncaught exception handler rather than dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MessageSendActivity_.super.loadContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void uploadImagesAndSend() {
        // sendMessage calls this on the main thread, and the upload loop then runs on the
        // executor. Failures are reported the same way as in loadContacts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MessageSendActivity_.super.uploadImagesAndSend();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent that opens this screen and starts it from a fragment, an activity or a
     * plain context.
     */
    public static class ActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<MessageSendActivity_.ActivityIntentBuilder> {

        private Fragment fragment;

        public ActivityIntentBuilder(Context context) {
            super(context, MessageSendActivity_.class);
        }

        /**
         * A fragment, when set, starts the screen itself so that it receives the result. Otherwise
         * an Activity context starts it with the request code and lastOptions.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so it falls back
                    // to startActivity and the request code is dropped.
                    context.startActivity(intent);
                }
            }
        }
    }

}
