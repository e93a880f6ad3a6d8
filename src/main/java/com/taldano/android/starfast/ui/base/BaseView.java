package com.taldano.android.starfast.ui.base;

import android.content.Context;

/**
 * The view side of a screen's contract: presenters reach the screen's context through it.
 */
public interface BaseView {

    Context getViewContext();
}
