package com.ixvoro.lib.model;

/**
 * One text to synthesize; the text is also its utterance id and cache key.
 */
public class TextItem {

    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
