package com.taldano.android.starfast.ui.my.update;

import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * The update log screen: the versions of the app, newest first, each with its explanation lines.
 */
public interface UpdateContract {

    interface UpdateView {
        void showUpdateLogs(List<UpdateItem> updateItemList);
    }

    interface UpdatePresenter extends BasePresenter2 {
        void loadUpdateLogs();

        /** The prefix that marks an explanation line as the entry's title. */
        String getTitleTag();

        /** The prefix that marks an explanation line as the entry's footer. */
        String getFooterTag();
    }
}
