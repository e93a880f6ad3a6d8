/*
 * Hands the view a fixed list of release notes: loadUpdateLogs builds eight UpdateItem entries,
 * newest first, and passes them to the view in one showUpdateLogs call. Each entry's text array
 * opens with a line that starts with the same marker getTitleTag returns. getFooterTag returns a
 * second marker that none of these entries contain.
 */
package com.taldano.android.starfast.ui.my.update;

import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UpdateLogPresenter extends BasePresenter<UpdateContract.UpdateView> implements UpdateContract.UpdatePresenter {

    public UpdateLogPresenter(UpdateContract.UpdateView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void loadUpdateLogs() {
        // The list is built in memory each time, with no network or storage read, and is in
        // descending release order. The second argument rises from 10 to 21 from the oldest entry
        // to the newest, with gaps.
        List<UpdateItem> updateItemList = new ArrayList<>();
        updateItemList.add(new UpdateItem("星星快收 v1.6.0", 21, "2021/06/24", new String[]{"[Title]星星快收App v1.6.0更新说明","支持中通、申通拦截件提醒，全新的帮助与反馈功能，新增打印模板，还有更多功能优化，赶紧体验吧。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.5.0", 20, "2021/05/26", new String[]{"[Title]星星快收App v1.5.0更新说明","支持中国邮政物流轨迹回传，新增拍照入库，取件码重复提醒等多个功能，邀您更新体验。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.4.0", 18, "2021/04/26", new String[]{"[Title]星星快收App v1.4.0更新说明","全新的签收不出库功能和更多功能优化，赶快更新体验吧。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.3.1", 17, "2021/04/13", new String[]{"[Title]星星快收App v1.3.1更新说明","部分已知问题修复。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.3.0", 16, "2021/04/08", new String[]{"[Title]星星快收App v1.3.0更新说明","全新的线上结算功能，支持入库实时结算，赶快更新体验吧。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.2.0", 13, "2021/03/18", new String[]{"[Title]星星快收App v1.2.0更新说明","服务点审核、团购助手模板记录等功能优化，赶快更新体验吧。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.1.0", 12, "2021/03/01", new String[]{"[Title]星星快收App v1.1.0更新说明","全新的团购助手功能、全新的取件码批量打印功能，赶快更新体验吧。"}));
        updateItemList.add(new UpdateItem("星星快收 v1.0.0", 10, "2021/02/01", new String[]{"[Title]星星快收App v1.0.0更新说明","驿站管理好帮手-星星快收，重磅来袭，赶快体验吧。"}));
        // The view receives the list synchronously on whatever thread called loadUpdateLogs.
        getView().showUpdateLogs(updateItemList);
    }

    @Override
    public String getTitleTag() {
        return "[Title]";
    }

    @Override
    public String getFooterTag() {
        return "[Footer]";
    }
}
