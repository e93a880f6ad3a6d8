package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/** A message from a 发现号 carrying one or more articles. */
public class ArticleList extends Message {
    public List<Article> articles = new ArrayList<>();
    private final String extra;

    public ArticleList(TIMMessage timMessage, List<Article> articles, String extra) {
        super(timMessage);
        this.articles.addAll(articles);
        this.extra = extra;
    }

    @Override
    public String getSummary() {
        return articles.isEmpty() ? "" : articles.get(0).title;
    }

    /** The account whose chat the articles came in. */
    public String getChatId() {
        return getSender();
    }

    public String getExtra() {
        return extra;
    }

    /** Offers the article's title and link to the apps that share text. */
    public void share(Context context, int position) {
        Article article = articles.get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, article.title);
        intent.putExtra(Intent.EXTRA_TEXT, article.title + " " + article.textLink);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
