package com.weltavex.android;

/** The library's names for its resources: constants that point at R. */
public final class AppResources {
    private AppResources() {
    }

    public static final class Layout {
        private Layout() {
        }

        public static final int empty_view = R.layout.empty_view;
        public static final int error_view = R.layout.error_view;
        public static final int lai_qu_ma_template_list_item = R.layout.lai_qu_ma_template_list_item;
        public static final int lai_qu_ma_template_list_item_bar_normal_child = R.layout.lai_qu_ma_template_list_item_bar_normal_child;
        public static final int lai_qu_ma_template_list_item_bar_tag_child = R.layout.lai_qu_ma_template_list_item_bar_tag_child;
        public static final int lai_qu_ma_template_list_item_full_child = R.layout.lai_qu_ma_template_list_item_full_child;
        public static final int lai_qu_ma_template_list_item_full_width = R.layout.lai_qu_ma_template_list_item_full_width;
        public static final int view_template_lai_qu_ma_bar_custom_info = R.layout.view_template_lai_qu_ma_bar_custom_info;
        public static final int view_template_lai_qu_ma_bar_qr = R.layout.view_template_lai_qu_ma_bar_qr;
        public static final int view_template_lai_qu_ma_bar_qr_order_tag = R.layout.view_template_lai_qu_ma_bar_qr_order_tag;
        public static final int view_template_lai_qu_ma_bill_bar = R.layout.view_template_lai_qu_ma_bill_bar;
        public static final int view_template_lai_qu_ma_bill_bar_info = R.layout.view_template_lai_qu_ma_bill_bar_info;
        public static final int view_template_lai_qu_ma_bill_bar_qr = R.layout.view_template_lai_qu_ma_bill_bar_qr;
        public static final int view_template_lai_qu_ma_custom_info = R.layout.view_template_lai_qu_ma_custom_info;
        public static final int view_template_lai_qu_ma_only = R.layout.view_template_lai_qu_ma_only;
        public static final int view_template_lai_qu_ma_order_tag = R.layout.view_template_lai_qu_ma_order_tag;
        public static final int view_template_lai_qu_ma_order_tag_info = R.layout.view_template_lai_qu_ma_order_tag_info;
        public static final int view_template_lai_qu_ma_tag = R.layout.view_template_lai_qu_ma_tag;
        public static final int listItemBarNormalChild = R.layout.lai_qu_ma_template_list_item_bar_normal_child;
        public static final int listItemBarTagChild = R.layout.lai_qu_ma_template_list_item_bar_tag_child;
        public static final int listItemFullChild = R.layout.lai_qu_ma_template_list_item_full_child;
        public static final int templateBarCustomInfo = R.layout.view_template_lai_qu_ma_bar_custom_info;
        public static final int templateBarQr = R.layout.view_template_lai_qu_ma_bar_qr;
        public static final int templateBarQrOrderTag = R.layout.view_template_lai_qu_ma_bar_qr_order_tag;
        public static final int templateBillBar = R.layout.view_template_lai_qu_ma_bill_bar;
        public static final int templateBillBarInfo = R.layout.view_template_lai_qu_ma_bill_bar_info;
        public static final int templateBillBarQr = R.layout.view_template_lai_qu_ma_bill_bar_qr;
        public static final int templateCustomInfo = R.layout.view_template_lai_qu_ma_custom_info;
        public static final int templateOnly = R.layout.view_template_lai_qu_ma_only;
        public static final int templateOrderTag = R.layout.view_template_lai_qu_ma_order_tag;
        public static final int templateOrderTagInfo = R.layout.view_template_lai_qu_ma_order_tag_info;
        public static final int templateTag = R.layout.view_template_lai_qu_ma_tag;
    }

    public static final class Color {
        private Color() {
        }

        public static final int defaultTextColor = R.color.wv_default_text_color;
    }

    public static final class Dimen {
        private Dimen() {
        }

        public static final int orderTagLargeTextSize = R.dimen.wv_order_tag_large_text_size;
        public static final int orderTagSmallTextSize = R.dimen.wv_order_tag_small_text_size;
    }

    public static final class Drawable {
        private Drawable() {
        }

        public static final int barcodeIcon = R.drawable.wv_barcode_icon;
        public static final int billIcon = R.drawable.wv_bill_icon;
        public static final int defaultQrIcon = R.drawable.wv_default_qr_icon;
        public static final int normalBackground = R.drawable.wv_normal_background;
        public static final int selectedBackground = R.drawable.wv_selected_background;
    }
}
