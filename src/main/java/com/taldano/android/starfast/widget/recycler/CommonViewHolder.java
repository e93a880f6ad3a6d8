package com.taldano.android.starfast.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Function:通用列表ViewHolder，列表项视图由适配器自行查找
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
