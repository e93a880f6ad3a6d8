package com.taldano.android.starfast.ui.inbound;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * 入库管理
 */
public interface InboundContract {
    /**
     * View callbacks for the inbound screen. showDefaultTemplate gets null with selected false
     * whenever no default template could be loaded.
     */
    interface InboundView extends com.taldano.android.starfast.ui.base.mvp.BaseContract.BaseView {
        /**
         * 显示默认短信模板
         *
         * @param template template
         * @param selected selected
         */
        void showDefaultTemplate(MessageTemplate template, boolean selected);

        /**
         * 显示短信模板列表
         *
         * @param templates templates
         */
        void showTemplates(List<MessageTemplate> templates);

        /**
         * 显示入库提示信息
         * @param model 云狐配置提示语模型
         */
        void showTips(YunhuSettingTipsModel model);
    }

    /**
     * checkTemplatesExist writes the server's exist flags into the caller's own template objects.
     * Only type "text+yunhu" sends more than the first of a two-entry list.
     */
    interface InboundPresenter extends com.taldano.android.starfast.ui.base.mvp.BaseContract.BasePresenter {
        /**
         * 获取默认短信模板
         */
        void loadDefaultTemplate();

        /**
         * 检查模板是否存在
         *
         * @param templates templates
         */
        void checkTemplatesExist(String type, List<MessageTemplate> templates);

        /**
         * 获取所有支持的快递
         * @return 快递列表
         */
        List<Express> listExpresses();

        /**
         * 获取快递信息
         * @param expressCode 快递编码
         * @return 快递信息
         */
        Express queryExpress(String expressCode);

        /**
         * 加载提示信息
         */
        void loadTips();
    }
}
