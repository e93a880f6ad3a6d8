/*
 * Displays one article from an ArticleList as a tappable row with a title and an image. A tap
 * opens the article's link in WebActivity. A long press shows a popup whose three items map to
 * share, delete and more. Both listeners read articleList, position and chatCallback when the
 * event fires, so setData can rebind the view and the listeners pick up the new values. Delete and
 * more only have an effect once setData has supplied a non-null callback.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.Article;
import com.ixvoro.android.discovery.model.ArticleList;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.ui.chat.WebActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.widget.customPopup.PopupMenu;
import com.bumptech.glide.Glide;

import java.util.Arrays;

public class ArticleView extends ConstraintLayout {
    ArticleList articleList;
    int position;
    TextView titleView;
    ImageView imageView;
    ChatCallback chatCallback;

    /**
     * Position is read during initViews to choose the layout, so it is assigned before that call.
     */
    public ArticleView(Context context, int position, ArticleList articleList) {
        super(context);
        this.position = position;
        this.articleList = articleList;
        initViews();
    }

    private void initViews() {
        // The layout is chosen once, at construction; later setData calls change position but not
        // the layout in use.
        int layoutId = position == 0 ? R.layout.item_article_first : R.layout.item_article;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        imageView = (ImageView) findViewById(R.id.article_image);
        titleView = (TextView) findViewById(R.id.article_title);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Article article = articleList.articles.get(position);
                // Articles without a text link ignore taps.
                if (!TextUtils.isEmpty(article.textLink)) {
                    WebActivity.start(getContext(), article.title, article.desc, article.imgLink, article.textLink, articleList.getChatId());
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new PopupMenu.Builder(getContext())
                        .anchor(v)
                        .gravity(Gravity.TOP)
                        .items(Arrays.asList("分享", "删除", "更多"))
                        .listener(new PopupMenu.OnItemSelectListener() {
                            @Override
                            public void onItemSelect(int index, View view) {
                                // Indices follow the order of the item list above: 0 shares, 1
                                // deletes and 2 opens more options.
                                switch (index) {
                                    case 0:
                                        articleList.share(getContext(), position);
                                        break;
                                    case 1:
                                        if (chatCallback != null) {
                                            chatCallback.onDeleteArticle(articleList);
                                        }
                                        break;
                                    case 2:
                                        if (chatCallback != null) {
                                            chatCallback.onMoreClick(articleList);
                                        }
                                        break;
                                }
                            }
                        }).create().show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Fills the title and image from articleList.articles at position and stores the callback used
     * by the popup. Position must be a valid index into that list.
     */
    public void setData(ArticleList articleList, int position, ChatCallback chatCallback) {
        this.articleList = articleList;
        this.position = position;
        this.chatCallback = chatCallback;
        Article article = articleList.articles.get(position);
        titleView.setText(article.title);
        if (!TextUtils.isEmpty(article.imgLink)) {
            ImageLoader.load(getContext(), article.imgLink, ImageLoader.defaultOptions().placeholder(R.drawable.default_article_image), imageView);
        } else {
            // Cancels any Glide load still pending on this view before the default image is set,
            // so an earlier article's image cannot replace it.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.default_article_image);
        }
    }
}
