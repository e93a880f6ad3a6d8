/*
 * Edits the first-weight price and the additional-weight price shared by one group of provinces.
 * The group arrives as JSON in the "area_list" extra. It shows the provinces and two numeric
 * fields, each with minus and plus buttons that step the value by whole units. Confirm writes the
 * field values back into the group and into every province's price entry, then returns the group
 * as JSON under "price_set" with RESULT_OK.
 */
package com.selmerex.android.ui.payset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceGroup;
import com.selmerex.android.model.PriceResult;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.JsonUtils;
import com.selmerex.android.util.NumberParser;
import com.selmerex.android.util.TitleBarUtils;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PayPriceSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView provinceText;
    private EditText firstWeightInput;
    private EditText additionalWeightInput;


    /**
     * Whole-number values last written by the step buttons; confirm reads the fields again and
     * does not update these.
     */
    private int firstWeight = 0;
    private int additionalWeight = 0;
    private String areaListJson = "";
    private List<PriceResult> areaItems = new ArrayList<>();

    private PriceGroup priceGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_pay_price_set);

        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this,"设置价格");
        this.areaListJson = this.getIntent().getStringExtra("area_list");
        // A missing extra or a group that fails to parse returns before any view or listener is
        // set up, so the price buttons do nothing.
        if(TextUtils.isEmpty(this.areaListJson)) return;
        this.priceGroup = (PriceGroup) JsonUtils.fromJson2(this.areaListJson, PriceGroup.class);
        if(this.priceGroup == null) return;
        this.areaItems = priceGroup.getPriceResults();
        this.provinceText = this.findViewById(AppResources.IdRes.pay_price_set_provinces);
        // Each name is followed by "、" and the last character is then dropped, so provinces A and
        // B give "A、B、" and then "A、B". An empty list leaves the text untouched.
        StringBuffer provinceBuffer = new StringBuffer();
        for(PriceResult result : this.areaItems) {
            String provinceName = result.getPriceInfo().getProvinceName();
            provinceBuffer.append(provinceName + "、");
        }
        String provinceBufferStr = provinceBuffer.toString();
        if(!TextUtils.isEmpty(provinceBufferStr)) {
            this.provinceText.setText(provinceBufferStr.substring(0, provinceBufferStr.length() - 1));
        }
        // 首重价格
        this.firstWeightInput = this.findViewById(AppResources.IdRes.pay_price_set_first_input);
        // The group's stored price goes through its string form and is parsed as an int, so the
        // fields and step buttons work in whole units.
        this.firstWeight = NumberParser.parseInt(String.valueOf(this.priceGroup.getFirstWeight()));
        this.firstWeightInput.setText(String.valueOf(this.firstWeight));
        // 续重价格
        this.additionalWeightInput = this.findViewById(AppResources.IdRes.pay_price_set_additional_input);
        this.additionalWeight = NumberParser.parseInt(String.valueOf(this.priceGroup.getAdditionalWeight()));
        this.additionalWeightInput.setText(String.valueOf(this.additionalWeight));

        // bind click
        this.findViewById(AppResources.IdRes.pay_price_set_first_minus).setOnClickListener(this);
        // The click listeners are attached only after the group has been read, so the handler can
        // use priceGroup and both fields.
        this.findViewById(AppResources.IdRes.pay_price_set_first_plus).setOnClickListener(this);
        this.findViewById(AppResources.IdRes.pay_price_set_additional_minus).setOnClickListener(this);
        this.findViewById(AppResources.IdRes.pay_price_set_additional_plus).setOnClickListener(this);
        this.findViewById(AppResources.IdRes.pay_price_set_cancel).setOnClickListener(this);
        this.findViewById(AppResources.IdRes.pay_price_set_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == AppResources.IdRes.pay_price_set_first_minus) {
            // 首重减少
            this.firstWeight = NumberParser.parseInt(this.firstWeightInput.getText().toString().trim());
            if(this.firstWeight > 0) {
                this.firstWeight = this.firstWeight - 1;
                this.firstWeightInput.setText(String.valueOf(this.firstWeight));
            }

        } else if(viewId == AppResources.IdRes.pay_price_set_first_plus) {
            // 首重增加
            this.firstWeight = NumberParser.parseInt(this.firstWeightInput.getText().toString().trim());
            // Plus has no upper bound; it adds one to whatever the field currently parses to.
            this.firstWeight = this.firstWeight + 1;
            this.firstWeightInput.setText(String.valueOf(this.firstWeight));
        } else if(viewId == AppResources.IdRes.pay_price_set_additional_minus) {
            // 续重减少
            this.additionalWeight = NumberParser.parseInt(this.additionalWeightInput.getText().toString().trim());
            if(this.additionalWeight > 0) {
                this.additionalWeight = this.additionalWeight - 1;
                this.additionalWeightInput.setText(String.valueOf(this.additionalWeight));
            }
        } else if(viewId == AppResources.IdRes.pay_price_set_additional_plus) {
            // 续重增加
            this.additionalWeight = NumberParser.parseInt(this.additionalWeightInput.getText().toString().trim());
            this.additionalWeight = additionalWeight + 1;
            this.additionalWeightInput.setText(String.valueOf(this.additionalWeight));
        } else if(viewId == AppResources.IdRes.pay_price_set_cancel) {
            this.finish();
        } else if(viewId == AppResources.IdRes.pay_price_set_confirm) {
            // 确定
            if(this.priceGroup == null)     return;
            // These local doubles shadow the int fields and are read straight from the text, so a
            // hand-typed decimal price is kept as entered.
            double firstWeight = NumberParser.parseDouble(this.firstWeightInput.getText().toString().trim());
            double additionalWeight = NumberParser.parseDouble(this.additionalWeightInput.getText().toString().trim());
            this.priceGroup.setFirstWeight(firstWeight);
            this.priceGroup.setAdditionalWeight(additionalWeight);
            List<PriceResult> priceResults = this.priceGroup.getPriceResults();
            // Every province in the group gets the same two prices and has its flag set to true,
            // so the caller receives the whole group as selected.
            for(PriceResult result : priceResults) {
                result.setSuccess(true);
                PriceInfo priceInfo = result.getPriceInfo();
                priceInfo.setFirstWeightPrice(firstWeight);
                priceInfo.setAdditionalWeightPrice(additionalWeight);
            }
            Intent intent = new Intent();
            // The updated group, including its price entries, goes back as JSON under "price_set";
            // PayProvinceActivity reads the same key.
            intent.putExtra("price_set", JsonUtil.toJson(this.priceGroup));
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }
}
