/*
 * Ranks WxUserFocusAnalysisFull items in list order. Each row shows a 1-based rank, its own icon
 * for the first three places and a common icon after that, a display name, and the focus count.
 * The count turns red when it is below the threshold passed to the constructor.
 */
package com.selmerex.android.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerex.android.AppResources;
import com.selmerex.android.util.StringUtils;
import com.ziniu.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;

public class WeChatAttentionAdapter extends BaseQuickAdapter<WxUserFocusAnalysisFull, BaseViewHolder> {

    private int focusThreshold;

    public WeChatAttentionAdapter(int focusThreshold) {
        super(AppResources.LayoutRes.item_wechat_attention);
        this.focusThreshold = focusThreshold;
    }

    @Override
    protected void convert(BaseViewHolder helper, WxUserFocusAnalysisFull item) {
        // The rank comes from the adapter position, not from any value in the item, so position 0
        // shows 1 with the first-place icon.
        int position = helper.getAdapterPosition();
        helper.setText(AppResources.IdRes.tv_rank, Integer.toString(position + 1));
        if (position == 0) {
            helper.setImageResource(AppResources.IdRes.iv_rank, AppResources.DrawableRes.ic_rank_first);
        } else if (position == 1) {
            helper.setImageResource(AppResources.IdRes.iv_rank, AppResources.DrawableRes.ic_rank_second);
        } else if (position == 2) {
            helper.setImageResource(AppResources.IdRes.iv_rank, AppResources.DrawableRes.ic_rank_third);
        } else {
            helper.setImageResource(AppResources.IdRes.iv_rank, AppResources.DrawableRes.ic_rank_normal);
        }
        // Uses nameCn and falls back to username when nameCn is null or empty; a null username
        // then shows as empty text.
        String nickName = TextUtils.isEmpty(item.getNameCn()) ? item.getUsername() : item.getNameCn();
        helper.setText(AppResources.IdRes.tv_attention_name, StringUtils.nullToEmpty(nickName));

        // The comparison is strict, so with a threshold of 10 a count of 9 is red and a count of
        // 10 stays black.
        if (item.getFocusNumber() < focusThreshold) {
            helper.setTextColor(AppResources.IdRes.tv_focus_number, Color.RED);
        } else {
            helper.setTextColor(AppResources.IdRes.tv_focus_number, Color.BLACK);
        }

        helper.setText(AppResources.IdRes.tv_focus_number, Long.toString(item.getFocusNumber()));
    }
}
