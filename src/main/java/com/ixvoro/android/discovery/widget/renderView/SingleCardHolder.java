/*
 * Renders a message holding one article as a tappable card with title, time, description and an
 * optional cover image, without the left/right sender layout. bind applies the shared time and
 * checkbox handling, then fills the card from the first article of an ArticleList. A tap opens the
 * article's link in WebActivity. A long press shows a popup menu whose choices share the article
 * list, or pass it to the callback for deletion or further actions.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.Article;
import com.ixvoro.android.discovery.model.ArticleList;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.ui.chat.WebActivity;
import com.ixvoro.android.discovery.util.DateUtil;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.widget.customPopup.PopupMenu;
import com.bumptech.glide.Glide;

import java.util.Arrays;

public class SingleCardHolder extends CheckableViewHolder {
    public LinearLayout cardView;
    public TextView titleView;
    public ImageView coverView;
    /**
     * Kept apart from the inherited timeView, which holds the row's time label; this one shows the
     * time inside the card.
     */
    public TextView timeView2;
    public TextView descView;

    private SingleCardHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(AppResources.IdRes.card);
        titleView = itemView.findViewById(AppResources.IdRes.cardTitle);
        coverView = itemView.findViewById(AppResources.IdRes.image);
        timeView2 = itemView.findViewById(AppResources.IdRes.cardTime);
        descView = itemView.findViewById(AppResources.IdRes.contentText);
    }

    public static SingleCardHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemSingleCard, parent, false);
        return new SingleCardHolder(view);
    }

    @Override
    public void bind(Message message, boolean enableMultiple, ChatCallback callback) {
        super.bind(message, enableMultiple,callback);
        if (message instanceof ArticleList) {
            bindCard((ArticleList) message, enableMultiple,callback);
        }
    }

    private void bindCard(final ArticleList articleList, boolean enableMultiple,final ChatCallback callback) {
        final Context context = itemView.getContext();
        // Only the first article is used, and the list must hold at least one, since get(0) throws
        // on an empty list.
        final Article article = articleList.articles.get(0);
        titleView.setText(article.title);
        // Seconds are converted to milliseconds, as in the row time label.
        timeView2.setText(DateUtil.formatTimestamp(articleList.getTimMessage().timestamp() * 1000L));
        descView.setText(article.desc);

        // With no cover link, the Glide request is cleared and the cover hidden, so a recycled
        // card neither keeps nor later receives an earlier image.
        if (!TextUtils.isEmpty(article.imgLink)) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.load(context, article.imgLink,
                    ImageLoader.defaultOptions().centerCrop().placeholder(AppResources.DrawableRes.defaultCover), coverView);
        } else {
            Glide.with(context).clear(coverView);
            coverView.setVisibility(View.GONE);
        }

        // The extra value is captured at bind time and passed to WebActivity with the article
        // fields. Taps on an article without a text link do nothing.
        final String extra = articleList.getExtra();
        cardView.setBackgroundResource(AppResources.DrawableRes.cardBackground);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(article.textLink)) {
                    WebActivity.start(context, article.title,
                            article.desc, article.imgLink, article.textLink, extra);
                }
            }
        });

        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Menu positions map to share, delete and more in list order, not in the order the
                // cases appear. Delete and more are skipped when the callback is null. Returning
                // true consumes the long press so no click follows it.
                new PopupMenu.Builder(context)
                        .setAnchor(v)
                        .setGravity(Gravity.TOP)
                        .setItems(Arrays.asList("分享", "删除", "更多"))
                        .setOnItemSelectListener(new PopupMenu.OnItemSelectListener() {
                            @Override
                            public void onItemSelected(int position, View anchor) {
                                switch (position) {
                                    case 0:
                                        articleList.share(context, 0);
                                        break;
                                    case 2:
                                        if (callback != null) callback.onMore(articleList);
                                        break;
                                    case 1:
                                        if (callback != null) callback.onDelete(articleList);
                                        break;
                                }
                            }
                        }).build().show();
                return true;
            }
        });
    }
}
