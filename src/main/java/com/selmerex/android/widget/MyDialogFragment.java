/*
 * A confirm dialog with cancel and confirm buttons. Cancel dismisses it, while confirm hands the
 * position, flag and cache entry given at construction to a ConfirmCallback set through
 * setListener. onCreateView inflates the layout and binds both buttons to onClick, which tells
 * them apart by view id. Confirm does not dismiss the dialog here.
 */
package com.selmerex.android.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmerex.android.AppResources;
import com.selmerex.android.helper.cache.CacheEntry;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener  {
    private Activity activity;
    /**
     * Stored only by the four-argument constructor and passed back unchanged on confirm; after the
     * no-argument constructor, position is 0 and flag and cacheEntry are null.
     */
    private int position;
    private CacheEntry cacheEntry;
    private Boolean flag;
    private ConfirmCallback listener;

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public MyDialogFragment() {
    }

    public MyDialogFragment(Activity activity,
                            int position,
                            Boolean flag,
                            CacheEntry cacheEntry) {
        this.activity = activity;
        this.position = position;
        this.flag=flag;
        this.cacheEntry = cacheEntry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar; a window feature has to be requested before the content is set,
        // which is why it runs here.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View rootView = inflater.inflate(AppResources.LayoutRes.dialog_confirm, container);
        bindClickListeners(rootView);
        return rootView;
    }
    private void bindClickListeners(View rootView) {
        rootView.findViewById(AppResources.IdRes.cancelButton).setOnClickListener(this);
        rootView.findViewById(AppResources.IdRes.confirmButton).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.cancelButton) {
            // Skips dismiss while the host activity is finishing.
            if (!getActivity().isFinishing()) {
                this.dismiss();
            }
        } else if (viewId == AppResources.IdRes.confirmButton) {
            // Without a listener, a confirm tap does nothing.
            if (this.listener != null) {
                this.listener.onConfirm(position,flag,cacheEntry);
            }
        }
    }
    /**
     *ConfirmCallback接口抽象方法
     */
    public interface ConfirmCallback{
        void onConfirm(int position,Boolean flag, CacheEntry cacheEntry);
    }
}
