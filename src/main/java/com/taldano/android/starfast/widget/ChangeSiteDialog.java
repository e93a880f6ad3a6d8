package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:切换服务点：列出账号开通的服务点，当前服务点已勾选，点选一个回调
 */
public class ChangeSiteDialog extends AppCompatDialogFragment {

    public interface ItemClickListener {
        void onItemClicked(UserInfo.OpenService loginServiceSite);
    }

    private List<UserInfo.OpenService> sites = new ArrayList<>();
    private ItemClickListener listener;
    private boolean dismissible = true;

    public ChangeSiteDialog setSites(List<UserInfo.OpenService> sites, ItemClickListener listener) {
        this.sites = sites == null ? new ArrayList<>() : sites;
        this.listener = listener;
        return this;
    }

    /**
     * Whether back and a tap outside close the list (default true).
     */
    public ChangeSiteDialog setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "ChangeSiteDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(dismissible);
        setCancelable(dismissible);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, R.layout.dialog_change_site, container, false).getRoot();
        List<String> names = new ArrayList<>();
        SiteInfo current = AccountUtil.getInstance().getSiteInfo();
        int checked = -1;
        for (int i = 0; i < sites.size(); i++) {
            names.add(sites.get(i).serviceSiteName);
            if (current != null && TextUtils.equals(current.serviceSiteCode, sites.get(i).serviceSiteCode)) checked = i;
        }
        ListView listView = root.findViewById(R.id.lv_change_site);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) listView.setItemChecked(checked, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onItemClicked(sites.get(position));
        });
        return root;
    }
}
