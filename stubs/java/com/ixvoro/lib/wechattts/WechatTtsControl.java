/* Stand-in for the WeChat cloud speech engine (an online service reached with a key, not here):
 * every synthesis fails with ERROR_NO_SERVICE, so CompositeEngine goes on to its next engine. */
package com.ixvoro.lib.wechattts;

import android.content.Context;

import com.ixvoro.lib.engine.SynthesizeEngine;
import com.ixvoro.lib.model.TextItem;

import java.util.List;

public class WechatTtsControl extends SynthesizeEngine {

    public static final int ERROR_NO_SERVICE = 201;

    private final String key;

    public WechatTtsControl(Context context, String key) {
        super(context);
        this.key = key;
    }

    @Override
    public void synthesize(List<TextItem> texts) {
        super.synthesize(texts);
        String first = texts.isEmpty() ? null : texts.get(0).text;
        notifyError(first, ERROR_NO_SERVICE, "WeChat speech service is not reachable");
    }
}
