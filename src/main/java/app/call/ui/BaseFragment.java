/*
 * Base class for call fragments. A subclass supplies a layout id, and onCreateView inflates it and
 * then installs the activity's call toolbar as the support action bar. onCreate turns on the
 * options menu and creates a SafeHandler, which holds the fragment weakly and drops messages once
 * the fragment is gone or detached.
 */
package app.call.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixlefen.randomvideochatappwithstrangers.R;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }


    public ActionBar toolbarController;

    public Toolbar toolbar;
    public Handler handler;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        handler = new SafeHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // initToolbar looks the toolbar up on the activity, not on the inflated root, so the
        // activity's layout must contain toolbar_call and the activity must be an
        // AppCompatActivity.
        initToolbar();
        return root;
    }

    public final void initToolbar() {
        toolbar = getActivity().findViewById(R.id.toolbar_call);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbarController = ((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar();
    }


    // Delivers messages only while the fragment is still attached to its activity.
    static class SafeHandler extends Handler {
        /**
         * A weak reference lets the fragment be garbage-collected even while messages for it are
         * still queued.
         */
        public WeakReference<Fragment> fragmentWeakReference;

        public SafeHandler(Fragment baseFragment) {
            this.fragmentWeakReference = new WeakReference<>(baseFragment);
        }

        @Override
        public void dispatchMessage(Message msg) {
            Fragment fragment = fragmentWeakReference.get();
            // If the fragment was collected, the message is dropped silently. If it is alive but
            // detached, the handler logs and then drops the message.
            if (fragment != null) {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    super.dispatchMessage(msg);
                } else {
                    Log.d(BaseFragment.getLogTag(), "Fragment under destroying");
                }
            }
        }
    }

}
