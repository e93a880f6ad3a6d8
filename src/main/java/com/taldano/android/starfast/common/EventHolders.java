package com.taldano.android.starfast.common;

import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;

import java.util.List;

/**
 * Function:RxBus事件。无字段的事件只表示"某事发生了"
 */
public class EventHolders {

    public static class Wake {
    }

    /** 运单列表回到第一页刷新 */
    public static class IndexEvent {
        private final int index;

        public IndexEvent() {
            this(0);
        }

        public IndexEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** 代派代收绑定状态变化 */
    public static class DispatchEvent {
        private final DispatchAndArrInfoResModel dispatchInfo;

        public DispatchEvent(DispatchAndArrInfoResModel dispatchInfo) {
            this.dispatchInfo = dispatchInfo;
        }

        public DispatchAndArrInfoResModel getDispatchInfo() {
            return dispatchInfo;
        }
    }

    /** 个人信息已提交 */
    public static class Submit {
    }

    /** 安全设备校验结果 */
    public static class Toggle {
        private final boolean on;

        public Toggle(boolean on) {
            this.on = on;
        }

        public boolean getOn() {
            return on;
        }
    }

    public static class Pause {
    }

    /** 客户备注名已修改 */
    public static class NameEvent {
        private final String name;

        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** 同步状态/实名认证状态变化 */
    public static class FlagEvent {
        private final boolean flag;

        public FlagEvent() {
            this(false);
        }

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }
    }

    /** 已选快递公司列表 */
    public static class ExpressListEvent {
        private final List<Express> expresses;

        public ExpressListEvent(List<Express> expresses) {
            this.expresses = expresses;
        }

        public List<Express> getExpresses() {
            return expresses;
        }
    }

    /** 快捷入口点击 */
    public static class Bind {
    }

    /** 拨打电话前后的通话信息 */
    public static class BeforeCallEvent {
        private final BeforeCallInfoModel beforeCallInfo;

        public BeforeCallEvent(BeforeCallInfoModel beforeCallInfo) {
            this.beforeCallInfo = beforeCallInfo;
        }

        public BeforeCallInfoModel getBeforeCallInfo() {
            return beforeCallInfo;
        }
    }

    /** 取件码模板已修改，重新加载 */
    public static class Zoom {
    }

    /** 扫描得到的手机号 */
    public static class TitleImageEvent {
        private final String title;

        public TitleImageEvent(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** 微信授权码 */
    public static class TextEvent {
        private final String text;

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** 问题件描述 */
    public static class StringEvent {
        private final String value;

        public StringEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** 服务点信息已修改 */
    public static class Show {
    }

    /** 批量修改手机号结果 */
    public static class PhoneBatchEvent {
        private final List<PhoneBatchModifyReqModel.PhoneBatchItem> items;

        public PhoneBatchEvent(List<PhoneBatchModifyReqModel.PhoneBatchItem> items) {
            this.items = items;
        }

        public List<PhoneBatchModifyReqModel.PhoneBatchItem> getItems() {
            return items;
        }
    }

    /** 编码规则已修改 */
    public static class Notify {
    }

    /** 人员信息已修改 */
    public static class Finish {
    }

    /** 首页功能已修改 */
    public static class Exit {
    }

    /** 服务点已切换 */
    public static class Back {
    }

    public static class Verify {
    }

    /** 取件码标签预览 */
    public static class TemplatePreviewEvent {
        private final TemplatePreviewModel previewModel;

        public TemplatePreviewEvent(TemplatePreviewModel previewModel) {
            this.previewModel = previewModel;
        }

        public TemplatePreviewModel getPreviewModel() {
            return previewModel;
        }
    }

    public static class Search {
    }

    /** 预约扫描率 */
    public static class ScanRateEvent {
        public AppointmentScanRateResModel scanRate;

        public ScanRateEvent(AppointmentScanRateResModel scanRate) {
            this.scanRate = scanRate;
        }
    }

    public static class Reset {
    }

    public static class Refresh {
    }

    /** 入库拦截结果 */
    public static class InterceptListEvent {
        private final boolean blocked;
        private final List<BillIntercept> interceptList;

        public InterceptListEvent(boolean blocked, List<BillIntercept> interceptList) {
            this.blocked = blocked;
            this.interceptList = interceptList;
        }

        public InterceptListEvent(List<BillIntercept> interceptList, boolean blocked) {
            this(blocked, interceptList);
        }

        public InterceptListEvent(List<BillIntercept> interceptList) {
            this(false, interceptList);
        }

        /** The check finished with no intercept to show. */
        public InterceptListEvent() {
            this(false, null);
        }

        public boolean getBlocked() {
            return blocked;
        }

        public List<BillIntercept> getInterceptList() {
            return interceptList;
        }
    }

    public static class Hide {
    }

    public static class Complete {
    }

    public static class Clear {
    }

    /** 服务端配置提示：tag为提示文字，count为提示码 */
    public static class ConfigEvent {
        public String tag;
        public int count;
        public boolean silent;
        public boolean urgent;
    }

    public static class Delete {
    }

    public static class Logout {
    }
}
