package com.taldano.android.starfast.ui.manage.history;

import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.manage.search.WaybillSearchContract;

import java.util.List;

/**
 * The history search screen: the search screen's row actions, with the whole result in one list.
 */
public interface WaybillHistoryContract {

    interface HistoryView extends WaybillSearchContract.WaybillSearchView {

        void onListLoaded(List<WaybillListItemResModel> items);

        void onLoadFailed(int error, String msg);

        @Override
        default void onWaybillsLoaded(WaybillListResModel waybills) {
            onListLoaded(waybills == null ? null : waybills.rows);
        }

        @Override
        default void onLoadError(int code, String message) {
            onLoadFailed(code, message);
        }
    }
}
