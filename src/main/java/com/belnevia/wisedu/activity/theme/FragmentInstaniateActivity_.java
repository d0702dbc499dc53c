package com.belnevia.wisedu.activity.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts the fragment whose class its extras name, with the arguments they hold.
 */
public final class FragmentInstaniateActivity_ extends FragmentActivity {

    static final String FRAGMENT_CLASS_NAME = "fragmentClassName";
    static final String ARGUMENTS = "arguments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT_CLASS_NAME),
                    getIntent().getBundleExtra(ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context, null);
    }

    /**
     * A builder whose result goes to the fragment.
     */
    public static IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment.getActivity(), fragment);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        private final Fragment fragment;

        IntentBuilder_(Context context, Fragment fragment) {
            super(context, FragmentInstaniateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_ fragmentClassName(String fragmentClassName) {
            return extra(FRAGMENT_CLASS_NAME, fragmentClassName);
        }

        public IntentBuilder_ arguments(Bundle arguments) {
            return extra(ARGUMENTS, arguments);
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
