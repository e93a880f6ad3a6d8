/*
 * Builds Android views that preview a shelf label for a chosen template, and a list adapter that
 * shows the available templates. createPreviewView first works out whether the shelf name and
 * number fit on one line. It then inflates one data-binding layout per template type and fills the
 * shelf text, barcode, QR image, custom info, print time and print number through shared bind
 * helpers. Each of these is sized by the template's size string. createBindingAdapter sets the
 * shared timestamp field that list items and child views later show, so it must run before those
 * items bind. Only one instance is created, through getInstance.
 */
package com.weltavex.android.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weltavex.android.AppResources;
import com.weltavex.android.adapter.WeltaVexTemplateListBindingAdapter;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBarNormalChildBinding;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBarTagChildBinding;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBinding;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemFullChildBinding;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemFullWidthBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarCustomInfoBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarQrBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarQrOrderTagBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarInfoBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarQrBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaCustomInfoBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOnlyBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOrderTagBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOrderTagInfoBinding;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaTagBinding;
import com.weltavex.android.model.LaiQuMaTemplate;
import com.weltavex.android.model.LaiQuMaTemplatePreview;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收件码标签预览Factory
 */
public class TemplatePreviewFactory {

    /**
     * Context taken from the first getInstance call; it is used for inflating, for resources and
     * for pixel conversion for the instance's whole life.
     */
    private Context context;
    /**
     * Lazily created shared instance; volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private volatile static TemplatePreviewFactory instance = null;
    /**
     * Formatted as MM-dd HH:mm when createBindingAdapter runs; list items and child views show
     * this value, so it stays null until the first adapter is created.
     */
    private String timestamp;
    /**
     * Colour applied to the size text of list items; it starts from the app's default text colour
     * and can be replaced through setTextColor.
     */
    private int textColor;
    /**
     * Drawable resource drawn over the QR image when the preview has no custom QR code.
     */
    private int defaultQrIcon;

    /**
     * Only the context from the first call is used; once the instance exists, contexts passed
     * later are ignored.
     */
    public static TemplatePreviewFactory getInstance(Context context) {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (TemplatePreviewFactory.class) {
                if (instance == null) {
                    instance = new TemplatePreviewFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * The default text colour is resolved once here, so it changes afterwards only through
     * setTextColor.
     */
    private TemplatePreviewFactory(Context context) {
        this.context = context;
        textColor = context.getResources().getColor(AppResources.Color.defaultTextColor);
        defaultQrIcon = AppResources.Drawable.defaultQrIcon;
    }

    /**
     * The field is read each time a list item binds, so a change affects items bound afterwards,
     * including items of an adapter that already exists.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Returns null when the template type is outside 0 to 10 or when a barcode bitmap cannot be
     * built, so callers must handle a missing view. The preview's contentLine field is overwritten
     * before the switch and then decides between one combined label and separate name and number
     * views.
     */
    public View createPreviewView(LaiQuMaTemplatePreview preview) {
        // Must run first, because branches 0, 1, 2, 3 and 10 read the contentLine value it writes.
        computeContentLine(preview);
        // Combined label; for example, name A, number 12 and needSeparate true give A-12, while
        // needSeparate false gives A12.
        String shelfNameLine = formatShelfLabel(preview.shelfName, preview.shelfNum, preview.needSeparate);
        switch (preview.template.type) {
            // Type 0 shows the shelf text plus print time and print number, with a separate view
            // for the outstanding name style.
            case 0: {
                ViewTemplateLaiQuMaOnlyBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateOnly, null, false);
                // In the one-line case the combined label goes into the normal name view and the
                // separate number view is hidden.
                if (preview.contentLine == 1) {
                    binding.normalShelfName.setVisibility(View.VISIBLE);
                    binding.outstandingShelfName.setVisibility(View.GONE);
                    binding.normalShelfName.setText(shelfNameLine);
                    binding.shelfNumber.setVisibility(View.GONE);
                } else {
                    String shelfName = preview.shelfName;
                    // The number line carries the separator itself; for example, needSeparate true
                    // and number 12 give -12, so the two lines read A and -12.
                    String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                    if (preview.template.outstanding) {
                        binding.normalShelfName.setVisibility(View.GONE);
                        binding.outstandingShelfName.setVisibility(View.VISIBLE);
                        binding.outstandingShelfName.setText(shelfName);
                    } else {
                        binding.normalShelfName.setVisibility(View.VISIBLE);
                        binding.outstandingShelfName.setVisibility(View.GONE);
                        binding.normalShelfName.setText(shelfName);
                    }
                    binding.shelfNumber.setVisibility(View.VISIBLE);
                    binding.shelfNumber.setText(shelfNum);
                }
                // Margins change only for two-line content; in the one-line case the same params
                // are set back unchanged.
                LinearLayout.LayoutParams snParam = (LinearLayout.LayoutParams) binding.shelfNumber.getLayoutParams();
                if (preview.contentLine == 2) {
                    if (preview.template.outstanding) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.outstandingShelfName.getLayoutParams();
                        if (preview.template.size.equals("40*30")) {
                            // A negative top margin on the number pulls it up against the name
                            // line; 40*30 uses a wider gap above the name and a stronger pull than
                            // every other size.
                            param.setMargins(0, ViewUtils.dpToPx(context, 5), 0, 0);
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -8), 0, 0);
                        } else {
                            param.setMargins(0, ViewUtils.dpToPx(context, 2), 0, 0);
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -6), 0, 0);
                        }
                        binding.outstandingShelfName.setLayoutParams(param);
                    } else {
                        // Without the outstanding style only the number is pulled up: by 10 dp on
                        // 40*30 and by 6 dp on other sizes.
                        if (preview.template.size.equals("40*30")) {
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -10), 0, 0);
                        } else {
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -6), 0, 0);
                        }
                    }
                }
                binding.shelfNumber.setLayoutParams(snParam);
                bindPrintTime(binding.printTime, preview);
                bindPrintNumber(binding.printNumber, preview);
                return binding.getRoot();
            }
            // Type 1 is like type 0 but adds a custom info line, in a ConstraintLayout whose view
            // heights are fractions of the root.
            case 1: {
                ViewTemplateLaiQuMaCustomInfoBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateCustomInfo, null, false);
                // In the one-line case a dedicated text view holds the combined label, and all
                // three name and number views are hidden.
                if (preview.contentLine == 1) {
                    binding.contentLine1Text.setVisibility(View.VISIBLE);
                    binding.shelfNameOutstanding.setVisibility(View.GONE);
                    binding.shelfNameNormal.setVisibility(View.GONE);
                    binding.shelfNumber.setVisibility(View.GONE);
                    binding.contentLine1Text.setText(shelfNameLine);
                } else {
                    String shelfName = preview.shelfName;
                    String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                    binding.contentLine1Text.setVisibility(View.GONE);
                    if (preview.template.outstanding) {
                        binding.shelfNameNormal.setVisibility(View.GONE);
                        binding.shelfNameOutstanding.setVisibility(View.VISIBLE);
                        binding.shelfNameOutstanding.setText(shelfName);
                    } else {
                        binding.shelfNameNormal.setVisibility(View.VISIBLE);
                        binding.shelfNameOutstanding.setVisibility(View.GONE);
                        binding.shelfNameNormal.setText(shelfName);
                    }
                    binding.shelfNumber.setVisibility(View.VISIBLE);
                    binding.shelfNumber.setText(shelfNum);
                }
                // Copies the root's current constraints, so the edits below start from the
                // inflated layout.
                ConstraintSet set = new ConstraintSet();
                set.clone((ConstraintLayout) binding.getRoot());
                // Custom info takes 20 percent of the root height on 30*20 and 15 percent on other
                // sizes; these edits live in the set and reach the view only through applyTo.
                if (preview.template.size.equals("30*20")) {
                    set.constrainPercentHeight(binding.customInfoText.getId(), 0.2f);
                } else {
                    set.constrainPercentHeight(binding.customInfoText.getId(), 0.15f);
                }
                // applyTo runs only in this branch, so the custom info height chosen above is
                // applied only to two-line content.
                if (preview.contentLine == 2) {
                    if (preview.template.outstanding) {
                        if (preview.template.size.equals("40*30")) {
                            // ConstraintSet margins are in pixels, unlike the dp values used for
                            // the LinearLayout templates.
                            set.setMargin(binding.shelfNameOutstanding.getId(), ConstraintSet.TOP, 20);
                            set.constrainPercentHeight(binding.shelfNumber.getId(), 0.7f);
                        } else if (preview.template.size.equals("30*20")) {
                            set.setMargin(binding.shelfNameOutstanding.getId(), ConstraintSet.TOP, 6);
                            set.constrainPercentHeight(binding.shelfNumber.getId(), 0.6f);
                        }
                        set.setMargin(binding.shelfNumber.getId(), ConstraintSet.BOTTOM, 10);
                    } else {
                        // Half the height each is the default for any size not matched below; for
                        // example, 40*30 gives the name and number 45 percent each, a 35 px top
                        // margin and a 15 px bottom margin.
                        float normalNameHeight = 0.5f;
                        float shelfNumberHeight = 0.5f;
                        int shelfNumberBottomMargin = 0;
                        int shelfNameTopMargin = 0;
                        if (preview.template.size.equals("60*40")) {
                            shelfNameTopMargin = 40;
                            shelfNumberBottomMargin = 10;
                            normalNameHeight = 0.5f;
                            shelfNumberHeight = 0.5f;
                        } else if (preview.template.size.equals("40*30")) {
                            shelfNameTopMargin = 35;
                            shelfNumberBottomMargin = 15;
                            normalNameHeight = 0.45f;
                            shelfNumberHeight = 0.45f;
                        } else if (preview.template.size.equals("30*20")) {
                            shelfNameTopMargin = 30;
                            shelfNumberBottomMargin = 20;
                            normalNameHeight = 0.4f;
                            shelfNumberHeight = 0.4f;
                        }
                        set.constrainPercentHeight(binding.shelfNameNormal.getId(), normalNameHeight);
                        set.setMargin(binding.shelfNameNormal.getId(), ConstraintSet.TOP, shelfNameTopMargin);
                        set.constrainPercentHeight(binding.shelfNumber.getId(), shelfNumberHeight);
                        set.setMargin(binding.shelfNumber.getId(), ConstraintSet.BOTTOM, shelfNumberBottomMargin);
                    }
                    set.applyTo((ConstraintLayout) binding.getRoot());
                }
                // The helpers run after the layout edits; each one hides its view when its value
                // is absent or switched off.
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                bindPrintNumber(binding.printNumberText, preview);
                return binding.getRoot();
            }
            // Type 2 handles name and number like type 0, but the outstanding name also gets a
            // per-size text size from dimension resources, and only print time is bound.
            case 2: {
                ViewTemplateLaiQuMaTagBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateTag, null, false);
                if (preview.contentLine == 1) {
                    binding.shelfName.setVisibility(View.VISIBLE);
                    binding.outstandingShelfName.setVisibility(View.GONE);
                    binding.shelfName.setText(shelfNameLine);
                    binding.shelfNumber.setVisibility(View.GONE);
                } else {
                    String shelfName = preview.shelfName;
                    String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                    if (preview.template.outstanding) {
                        binding.shelfName.setVisibility(View.GONE);
                        binding.outstandingShelfName.setVisibility(View.VISIBLE);
                        binding.outstandingShelfName.setText(shelfName);
                    } else {
                        binding.shelfName.setVisibility(View.VISIBLE);
                        binding.outstandingShelfName.setVisibility(View.GONE);
                        binding.shelfName.setText(shelfName);
                    }
                    binding.shelfNumber.setVisibility(View.VISIBLE);
                    binding.shelfNumber.setText(shelfNum);
                }
                LinearLayout.LayoutParams snParam = (LinearLayout.LayoutParams) binding.shelfNumber.getLayoutParams();
                if (preview.contentLine == 2) {
                    if (preview.template.outstanding) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.outstandingShelfName.getLayoutParams();
                        if (preview.template.size.equals("40*30")) {
                            // The size comes in pixels from getDimensionPixelSize, so setTextSize
                            // must use COMPLEX_UNIT_PX to avoid scaling it a second time.
                            binding.outstandingShelfName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(AppResources.Dimen.orderTagLargeTextSize));
                            param.setMargins(0, ViewUtils.dpToPx(context, 8), 0, 0);
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -8), 0, 0);
                        } else {
                            binding.outstandingShelfName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(AppResources.Dimen.orderTagSmallTextSize));
                            param.setMargins(0, ViewUtils.dpToPx(context, 2), 0, 0);
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -6), 0, 0);
                        }
                        binding.outstandingShelfName.setLayoutParams(param);
                    } else {
                        if (preview.template.size.equals("40*30")) {
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -10), 0, 0);
                        } else {
                            // The pull for the non-outstanding style is 5 dp here, against 6 dp in
                            // type 0.
                            snParam.setMargins(0, ViewUtils.dpToPx(context, -5), 0, 0);
                        }
                    }
                }
                binding.shelfNumber.setLayoutParams(snParam);
                bindPrintTime(binding.printTime, preview);
                return binding.getRoot();
            }
            // Type 3's barcode encodes the bill code, not the shelf label.
            case 3: {
                ViewTemplateLaiQuMaBillBarBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBillBar, null, false);
                // The number view is always visible; in the one-line case it carries the whole
                // combined label while the name view is hidden.
                binding.shelfNumber.setVisibility(View.VISIBLE);
                if (preview.contentLine == 1) {
                    binding.shelfName.setVisibility(View.GONE);
                    binding.shelfNumber.setText(shelfNameLine);
                } else {
                    String shelfName = preview.shelfName;
                    String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                    binding.shelfName.setVisibility(View.VISIBLE);
                    binding.shelfName.setText(shelfName);
                    binding.shelfNumber.setText(shelfNum);
                }
                binding.billCodeText.setText(preview.billCode);
                // A barcode that cannot be built drops the whole preview by returning null, after
                // the texts above are already set.
                if (!showBarcode(binding.barcodeImage, preview.billCode)) return null;
                bindPrintTime(binding.printTime, preview);
                return binding.getRoot();
            }
            // Types 4, 5 and 8 encode the combined shelf label in the barcode and ignore
            // contentLine; types 5 and 8 add a QR image.
            case 4: {
                ViewTemplateLaiQuMaBarCustomInfoBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBarCustomInfo, null, false);
                binding.shelfLabelText.setText(shelfNameLine);
                if (!showBarcode(binding.barcodeImage, shelfNameLine)) return null;
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                bindPrintNumber(binding.printNumberText, preview);
                return binding.getRoot();
            }
            case 5: {
                ViewTemplateLaiQuMaBarQrBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBarQr, null, false);
                binding.shelfLabelText.setText(shelfNameLine);
                if (!showBarcode(binding.barcodeImage, shelfNameLine)) return null;
                bindQrCode(binding.qrImage, binding.qrOverlayImage, preview);
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintNumber(binding.printNumberText, preview);
                bindPrintTime(binding.printTimeText, preview);
                return binding.getRoot();
            }
            // Types 6 and 9 show the combined label as text, while the barcode encodes the bill
            // code.
            case 6: {
                ViewTemplateLaiQuMaBillBarQrBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBillBarQr, null, false);
                binding.shelfLabelText.setText(shelfNameLine);
                binding.billCodeText.setText(preview.billCode);
                if (!showBarcode(binding.barcodeImage, preview.billCode)) return null;
                bindQrCode(binding.qrImage, binding.qrOverlayImage, preview);
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                return binding.getRoot();
            }
            // Type 7 always splits name and number into two views, whatever contentLine holds, and
            // sizes the name from dimension resources.
            case 7: {
                ViewTemplateLaiQuMaOrderTagBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateOrderTag, null, false);
                String shelfName = preview.shelfName;
                String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                binding.shelfName.setVisibility(View.VISIBLE);
                binding.shelfName.setText(shelfName);
                binding.shelfNumber.setVisibility(View.VISIBLE);
                binding.shelfNumber.setText(shelfNum);
                LinearLayout.LayoutParams snParam = (LinearLayout.LayoutParams) binding.shelfNumber.getLayoutParams();
                LinearLayout.LayoutParams sParam = (LinearLayout.LayoutParams) binding.shelfName.getLayoutParams();
                // 40*30 gets the large text size, 8 dp above the name and an 8 dp upward pull on
                // the number; every other size gets the small text size, 2 dp and 6 dp.
                if (preview.template.size.equals("40*30")) {
                    binding.shelfName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(AppResources.Dimen.orderTagLargeTextSize));
                    sParam.setMargins(0, ViewUtils.dpToPx(context, 8), 0, 0);
                    snParam.setMargins(0, ViewUtils.dpToPx(context, -8), 0, 0);
                } else {
                    binding.shelfName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(AppResources.Dimen.orderTagSmallTextSize));
                    sParam.setMargins(0, ViewUtils.dpToPx(context, 2), 0, 0);
                    snParam.setMargins(0, ViewUtils.dpToPx(context, -6), 0, 0);
                }
                binding.shelfName.setLayoutParams(sParam);
                binding.shelfNumber.setLayoutParams(snParam);
                bindPrintTime(binding.printTime, preview);
                bindPrintNumber(binding.printNumber, preview);
                return binding.getRoot();
            }
            case 8: {
                ViewTemplateLaiQuMaBarQrOrderTagBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBarQrOrderTag, null, false);
                binding.shelfLabelText.setText(shelfNameLine);
                if (!showBarcode(binding.barcodeImage, shelfNameLine)) return null;
                bindQrCode(binding.qrImage, binding.qrOverlayImage, preview);
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                bindPrintNumber(binding.printNumberText, preview);
                return binding.getRoot();
            }
            case 9: {
                ViewTemplateLaiQuMaBillBarInfoBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateBillBarInfo, null, false);
                binding.shelfLabelText.setText(shelfNameLine);
                binding.billCodeText.setText(preview.billCode);
                if (!showBarcode(binding.barcodeImage, preview.billCode)) return null;
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                return binding.getRoot();
            }
            // Type 10 has no barcode, so it never returns null; its shelf text follows contentLine
            // like type 1, but without layout changes.
            case 10: {
                ViewTemplateLaiQuMaOrderTagInfoBinding binding = DataBindingUtil.
                        inflate(LayoutInflater.from(context), AppResources.Layout.templateOrderTagInfo, null, false);
                if (preview.contentLine == 1) {
                    binding.shelfLabelText.setVisibility(View.VISIBLE);
                    binding.shelfName.setVisibility(View.GONE);
                    binding.shelfNumber.setVisibility(View.GONE);
                    binding.shelfLabelText.setText(shelfNameLine);
                } else {
                    String shelfName = preview.shelfName;
                    String shelfNum = String.format("%s%s", !preview.needSeparate ? "" : "-", preview.shelfNum);
                    binding.shelfLabelText.setVisibility(View.GONE);
                    binding.shelfName.setVisibility(View.VISIBLE);
                    binding.shelfNumber.setVisibility(View.VISIBLE);
                    binding.shelfName.setText(shelfName);
                    binding.shelfNumber.setText(shelfNum);
                }
                bindCustomInfo(binding.customInfoText, preview);
                bindPrintTime(binding.printTimeText, preview);
                bindPrintNumber(binding.printNumberText, preview);
                return binding.getRoot();
            }
        }
        // Reached only for a type outside 0 to 10.
        return null;
    }

    /**
     * Creates an adapter whose item widths divide the screen among the given column counts and
     * which marks the item whose id equals selectedId. The shared timestamp is set here, so a
     * later call also changes the time shown by adapters created earlier.
     */
    public WeltaVexTemplateListBindingAdapter createBindingAdapter(int previewListColumns, int previewListFullWidthColumns, long selectedId) {
        // The pattern gives numeric month and day with 24-hour hour and minute.
        DateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        timestamp = format.format(new Date(System.currentTimeMillis()));
        return new WeltaVexTemplateListBindingAdapter() {
            @Override
            public void onBindItem(LaiQuMaTemplateListItemBinding holder, int position) {
                ViewGroup.LayoutParams param = holder.getRoot().getLayoutParams();
                // The width is the screen width minus 2 dp on each side, split evenly; for
                // example, a 1080 px screen at 3x density with 2 columns gives (1080 - 12) / 2 =
                // 534 px.
                param.width = (ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 2) * 2) / previewListColumns;
                holder.getRoot().setLayoutParams(param);
                ViewGroup.LayoutParams imgParam = holder.coverImage.getLayoutParams();
                // The cover image is the item width less 12 dp per side, at a 3:2 ratio;
                // continuing the example, 534 - 72 = 462 px wide and 462 * 2 / 3 = 308 px high,
                // with integer division truncating.
                imgParam.width = param.width - ViewUtils.dpToPx(context, 12) * 2;
                imgParam.height = (imgParam.width * 2) / 3;
                holder.coverImage.setLayoutParams(imgParam);

                LaiQuMaTemplate template = getItem(position);
                // Background and mark are set in both branches because holders are recycled and
                // may still carry the previous item's selection state.
                if (template.id == selectedId) {
                    holder.getRoot().setBackgroundResource(AppResources.Drawable.selectedBackground);
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.getRoot().setBackgroundResource(AppResources.Drawable.normalBackground);
                    holder.selectedMark.setVisibility(View.GONE);
                }
                holder.sizeText.setText(template.size);
                holder.sizeText.setTextColor(textColor);
                // The description is parsed as HTML, so markup in desc is rendered rather than
                // shown as literal text.
                holder.descText.setText(Html.fromHtml(template.desc));
                // Each listed type sets all seven sub-views; any other type leaves them as the
                // layout or the previously bound item left them.
                if (template.type == 0) {
                    holder.customLayout.setVisibility(View.GONE);
                    holder.barTagLayout.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.orderTagText.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                    holder.barLayout.setVisibility(View.GONE);
                } else if (template.type == 1) {
                    holder.customLayout.setVisibility(View.VISIBLE);
                    holder.barTagLayout.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.orderTagText.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                    holder.barLayout.setVisibility(View.GONE);
                } else if (template.type == 2) {
                    holder.customLayout.setVisibility(View.GONE);
                    holder.barTagLayout.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.orderTagText.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                    holder.barLayout.setVisibility(View.GONE);
                } else if (template.type == 3) {
                    holder.customLayout.setVisibility(View.GONE);
                    holder.barTagLayout.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.orderTagText.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.barLayout.setVisibility(View.GONE);
                    holder.iconImage.setImageResource(AppResources.Drawable.billIcon);
                } else if (template.type == 4) {
                    holder.customLayout.setVisibility(View.GONE);
                    holder.barTagLayout.setVisibility(View.VISIBLE);
                    holder.infoLayout.setVisibility(View.GONE);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.orderTagText.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.barLayout.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(AppResources.Drawable.barcodeIcon);
                } else if (template.type == 7) {
                    holder.customLayout.setVisibility(View.GONE);
                    holder.barTagLayout.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.orderTagText.setVisibility(View.VISIBLE);
                    holder.iconImage.setVisibility(View.GONE);
                    holder.barLayout.setVisibility(View.GONE);
                }

                // Outstanding templates get a small first line and a large second line, slightly
                // smaller for type 3; the rest get 28 sp on both lines, except types 4 and 5,
                // whose sizes are left untouched.
                if (template.outstanding) {
                    if (template.type == 3) {
                        holder.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                    } else {
                        holder.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        holder.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    }
                } else {
                    if (template.type != 4 && template.type != 5) {
                        holder.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                        holder.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    }
                }
                // Shows the adapter's creation time, not the time of binding.
                holder.timeText.setText(timestamp);
            }

            @Override
            public void onBindFullWidthItem(LaiQuMaTemplateListItemFullWidthBinding holder, int position) {
                LaiQuMaTemplate template = getItem(position);
                StaggeredGridLayoutManager.LayoutParams param;
                param = (StaggeredGridLayoutManager.LayoutParams) holder.getRoot().getLayoutParams();
                // setFullSpan makes the item occupy the whole row of the staggered grid, whatever
                // the span count.
                param.setFullSpan(true);
                param.width = (ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 2) * 2) / previewListFullWidthColumns;
                holder.getRoot().setLayoutParams(param);

                if (template.id == selectedId) {
                    holder.getRoot().setBackgroundResource(AppResources.Drawable.selectedBackground);
                    holder.badgeImage.setVisibility(View.VISIBLE);
                } else {
                    holder.getRoot().setBackgroundResource(AppResources.Drawable.normalBackground);
                    holder.badgeImage.setVisibility(View.GONE);
                }
                // The old child is removed first because a recycled holder still holds the
                // previous item's child; without this, children would pile up.
                holder.frameLayout.removeAllViews();
                holder.frameLayout.addView(createChildView(template.type));
                holder.priceText.setText(template.size);
                holder.priceText.setTextColor(textColor);
                holder.subtitleText.setText(Html.fromHtml(template.desc));
                // Types 5, 6 and 8 show a divider and a row holding the adapter's timestamp; every
                // other type hides both.
                if (template.type == 5 || template.type == 8 || template.type == 6) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.dateText.setText(timestamp);
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.rootLayout.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Writes contentLine into the preview: 2 puts name and number on separate lines, and 1 puts
     * the combined label on one line. Only templates whose isSimpleType returns true can get 2.
     */
    private void computeContentLine(LaiQuMaTemplatePreview preview) {
        String shelfNameLine = formatShelfLabel(preview.shelfName, preview.shelfNum, preview.needSeparate);
        int shelfLength = ViewUtils.getMixedLength(shelfNameLine);
        boolean isSizeSmall = preview.template.isSimpleType();
        if (isSizeSmall) {
            if (preview.template.outstanding) {
                // The outstanding style splits whenever both name and number are present or both
                // are empty; for example, A and 12 give 2, A with no number gives 1, and no name
                // with no number gives an empty label and 2.
                preview.contentLine = ((TextUtils.isEmpty(shelfNameLine)) || (!TextUtils.isEmpty(preview.shelfName) && !TextUtils.isEmpty(preview.shelfNum))) ? 2 : 1;
            } else {
                // Otherwise the split depends on the label's mixed length from ViewUtils: more
                // than 8 gives 2, unless the type is 9, which stays on one line.
                preview.contentLine = (shelfLength > 8 && preview.template.type != 9) ? 2 : 1;
            }
        } else {
            preview.contentLine = 1;
        }
    }

    /**
     * Joins only the non-empty parts, adding the dash only when both parts exist and needSeparate
     * is true; null counts as empty, and with neither part the result is an empty string, never
     * null.
     */
    private String formatShelfLabel(String name, String num, boolean needSeparate) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
            return name + (needSeparate ? "-" : "") + num;
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(num)) {
            return num;
        } else {
            return "";
        }
    }

    /**
     * Returns false and leaves the image untouched when ViewUtils produces no barcode bitmap for
     * the text; callers then give up the whole preview.
     */
    private boolean showBarcode(ImageView barcodeImage, String shelfNameLine) {
        Bitmap bitmap = ViewUtils.createBarcodeBitmap(shelfNameLine, 1, 1);
        if (bitmap != null) {
            barcodeImage.setImageBitmap(bitmap);
        } else {
            return false;
        }
        return true;
    }

    private void bindQrCode(ImageView qrImage, ImageView defaultQrImage, LaiQuMaTemplatePreview preview) {
        // decodeFile returns null for a path it cannot read or decode, which leaves the QR image
        // blank.
        qrImage.setImageBitmap(BitmapFactory.decodeFile(preview.qrPath));
        // With a custom QR the overlay is hidden; otherwise the default icon is drawn on top of
        // the decoded image.
        if (preview.customQR) {
            defaultQrImage.setVisibility(View.GONE);
        } else {
            defaultQrImage.setVisibility(View.VISIBLE);
            defaultQrImage.setImageResource(defaultQrIcon);
        }
    }

    /**
     * Hides the view when customInfo is null or empty. Text sizes are raw pixels chosen by size
     * and style; outstanding 60*40, and any size not listed, keep the layout's own text size.
     */
    private void bindCustomInfo(TextView customInfo, LaiQuMaTemplatePreview preview) {
        if (TextUtils.isEmpty(preview.customInfo)) {
            customInfo.setVisibility(View.GONE);
        } else {
            customInfo.setVisibility(View.VISIBLE);
            customInfo.setText(preview.customInfo);
            if (preview.template.outstanding) {
                if (preview.template.size.equals("40*30")) {
                    customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                } else if (preview.template.size.equals("30*20")) {
                    customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
                }
            } else {
                if (preview.template.size.equals("40*30")) {
                    customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                } else if (preview.template.size.equals("30*20")) {
                    customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                } else if (preview.template.size.equals("60*40")) {
                    // At 60*40, types 1 and 4 get 34 px and every other type gets 23 px.
                    if (preview.template.type == 1 || preview.template.type == 4) {
                        customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34);
                    } else {
                        customInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23);
                    }
                }
            }
        }
    }

    /**
     * When printTime is on, shows the current time at binding in the same format as the adapter
     * timestamp; 30*20 also switches to bold at 17 px.
     */
    private void bindPrintTime(TextView printTime, LaiQuMaTemplatePreview preview) {
        if (preview.printTime) {
            printTime.setVisibility(View.VISIBLE);
            DateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            printTime.setText(format.format(new Date(System.currentTimeMillis())));
            if (preview.template.size.equals("40*30")) {
                printTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
            } else if (preview.template.size.equals("30*20")) {
                printTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17);
                printTime.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (preview.template.size.equals("60*40")) {
                printTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            }
        } else {
            printTime.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when printNumber is null or empty; otherwise it gets the same per-size pixel sizes
     * and the same 30*20 bold as bindPrintTime.
     */
    private void bindPrintNumber(TextView printNumber, LaiQuMaTemplatePreview preview) {
        if (TextUtils.isEmpty(preview.printNumber)) {
            printNumber.setVisibility(View.GONE);
        } else {
            printNumber.setVisibility(View.VISIBLE);
            printNumber.setText(preview.printNumber);
            if (preview.template.size.equals("40*30")) {
                printNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
            } else if (preview.template.size.equals("30*20")) {
                printNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17);
                printNumber.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (preview.template.size.equals("60*40")) {
                printNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            }
        }
    }

    /**
     * Builds the picture placed inside a full-width list item. Types 5 and 6 share one layout with
     * different icons, type 8 has its own, and types 1, 9 and 10 share a layout whose parts are
     * shown or hidden per type.
     */
    private View createChildView(int barType) {
        // Returned unchanged, as an empty plain View, for any type without a child layout.
        View childView = new View(context, null);
        if (barType == 5 || barType == 6) {
            LaiQuMaTemplateListItemBarNormalChildBinding childBinding = DataBindingUtil.
                    inflate(LayoutInflater.from(context), AppResources.Layout.listItemBarNormalChild, null, false);
            if (barType == 5) {
                childBinding.icon.setImageResource(AppResources.Drawable.barcodeIcon);
            } else if (barType == 6) {
                childBinding.icon.setImageResource(AppResources.Drawable.billIcon);
            }
            childView = childBinding.getRoot();
        } else if (barType == 8) {
            LaiQuMaTemplateListItemBarTagChildBinding childBinding = DataBindingUtil.
                    inflate(LayoutInflater.from(context), AppResources.Layout.listItemBarTagChild, null, false);
            childView = childBinding.getRoot();
        } else if (barType == 1 || barType == 9 || barType == 10) {
            LaiQuMaTemplateListItemFullChildBinding childBinding = DataBindingUtil.
                    inflate(LayoutInflater.from(context), AppResources.Layout.listItemFullChild, null, false);
            if (barType == 1) {
                childBinding.priceText.setVisibility(View.GONE);
                childBinding.image.setVisibility(View.GONE);
                childBinding.tagLayout.setVisibility(View.VISIBLE);
                childBinding.subtitleText.setVisibility(View.GONE);
            } else if (barType == 9) {
                childBinding.priceText.setVisibility(View.VISIBLE);
                childBinding.image.setVisibility(View.VISIBLE);
                childBinding.tagLayout.setVisibility(View.GONE);
                childBinding.subtitleText.setVisibility(View.GONE);
            } else if (barType == 10) {
                childBinding.priceText.setVisibility(View.GONE);
                childBinding.image.setVisibility(View.GONE);
                childBinding.tagLayout.setVisibility(View.VISIBLE);
                childBinding.subtitleText.setVisibility(View.VISIBLE);
            }
            // Uses the timestamp set by createBindingAdapter, which must already have run.
            childBinding.countText.setText(timestamp);
            childView = childBinding.getRoot();
        }
        return childView;
    }
}
