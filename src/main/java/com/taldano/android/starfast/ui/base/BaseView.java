package com.taldano.android.starfast.ui.base;

import android.content.Context;

/**
 * What a presenter asks of its screen: the context to show dialogs and read resources with.
 */
public interface BaseView {

    Context getViewContext();
}
