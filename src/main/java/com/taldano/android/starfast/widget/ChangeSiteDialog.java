package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.base.model.UserInfo;

import java.util.List;

/**
 * Lists the service sites of the account by name; choosing one hands it to the listener and
 * closes the dialog.
 */
public class ChangeSiteDialog extends DialogFragment {

    public interface SiteSelectListener {
        void onSelected(UserInfo.OpenService service);
    }

    private List<UserInfo.OpenService> sites;
    private SiteSelectListener listener;

    public ChangeSiteDialog setSites(List<UserInfo.OpenService> sites, SiteSelectListener listener) {
        this.sites = sites;
        this.listener = listener;
        return this;
    }

    public ChangeSiteDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "ChangeSiteDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int size = sites == null ? 0 : sites.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = sites.get(i).serviceSiteName;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择网点")
                .setItems(names, (dialog, which) -> {
                    dismiss();
                    listener.onSelected(sites.get(which));
                })
                .create();
    }
}
