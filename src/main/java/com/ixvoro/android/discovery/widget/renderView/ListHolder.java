/*
 * Renders a message carrying several articles as a vertical stack of ArticleView cards, without
 * the left/right sender layout. bind applies the shared time and checkbox handling. Then, for an
 * ArticleList, it rebuilds the container with one card per article, each given the list, its index
 * and the callback.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.Article;
import com.ixvoro.android.discovery.model.ArticleList;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.widget.ArticleView;

import java.util.List;

public class ListHolder extends CheckableViewHolder {
    public LinearLayout articleContainer;

    private ListHolder(View itemView) {
        super(itemView);
        articleContainer = itemView.findViewById(AppResources.IdRes.articleContainer);
    }

    public static ListHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemArticleList, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void bind(Message message, boolean enableMultiple, ChatCallback callback) {
        super.bind(message, enableMultiple,callback);
        if (message instanceof ArticleList) {
            bindArticles((ArticleList) message, enableMultiple,callback);
        }
    }

    /**
     * Emptying the container first means the child count read next is zero, so each article gets a
     * freshly created ArticleView at its own index. For example, three articles add cards 0, 1 and
     * 2 in list order.
     */
    private void bindArticles(ArticleList articleList, boolean enableMultiple,ChatCallback callback) {
        Context context = itemView.getContext();
        articleContainer.removeAllViews();
        List<Article> articles = articleList.articles;

        int currentCardViewCount = articleContainer.getChildCount();
        int shouldBeCardViewCount = articles.size();

        for (int i = 0; i < currentCardViewCount; i++) {
            ArticleView articleView = (ArticleView) articleContainer.getChildAt(i);
            if (i < shouldBeCardViewCount) {
                articleView.setVisibility(View.VISIBLE);
                articleView.setData(articleList, i, callback);
            } else {
                articleView.setVisibility(View.GONE);
            }
        }

        // diffCount is the number of cards still missing, and each new card's index continues
        // after the existing ones.
        int diffCount = shouldBeCardViewCount - currentCardViewCount;
        if (diffCount > 0) {
            for (int i = 0; i < diffCount; i++) {
                ArticleView articleView = new ArticleView(context, currentCardViewCount + i,
                        articleList);
                articleView.setData(articleList, currentCardViewCount + i, callback);
                articleContainer.addView(articleView);
            }
        }
    }

}
