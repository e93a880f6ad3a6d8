package com.ixvoro.android.discovery.model;

/** One article of an article message: its title, summary, cover picture and page link. */
public class Article {
    public String title;
    public String desc;
    public String imgLink;
    public String textLink;
}
