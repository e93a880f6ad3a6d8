package com.taldano.android.starfast.widget.addressselector;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.android.starfast.model.response.AddressResModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:省/市/区县/街道逐级选择。选中一级后由监听者取下一级列表填回；
 * 选完街道(或下一级为空)时回调整个地址
 */
public class AddressSelector extends LinearLayout {

    public interface AddressSelectorListener {
        void onAddressSelected(AddressResModel province, AddressResModel city, AddressResModel county, AddressResModel street);

        void onProvinceSelected(AddressResModel province);

        void onCitySelected(AddressResModel city);

        void onCountySelected(AddressResModel county);
    }

    private static final int PROVINCE = 0, CITY = 1, COUNTY = 2, STREET = 3;

    private final TextView tvPath;
    private final ListView listView;
    private final AddressResModel[] chosen = new AddressResModel[4];
    private List<AddressResModel> shown = new ArrayList<>();
    private int level;
    private AddressSelectorListener listener;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tvPath = new TextView(context);
        tvPath.setPadding(padding, padding, padding, padding);
        tvPath.setText("请选择");
        addView(tvPath);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(shown.get(position)));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (320 * context.getResources().getDisplayMetrics().density)));
    }

    public void setListener(AddressSelectorListener listener) {
        this.listener = listener;
    }

    public void setProvinces(List<AddressResModel> list) {
        show(PROVINCE, list);
    }

    public void setCities(List<AddressResModel> list) {
        show(CITY, list);
    }

    public void setCounties(List<AddressResModel> list) {
        show(COUNTY, list);
    }

    public void setStreets(List<AddressResModel> list) {
        show(STREET, list);
    }

    private void show(int level, List<AddressResModel> list) {
        this.level = level;
        for (int i = level; i < chosen.length; i++) chosen[i] = null;
        if (level > PROVINCE && (list == null || list.isEmpty())) {
            // nothing below the last pick: the address ends there
            finish();
            return;
        }
        shown = list == null ? new ArrayList<>() : list;
        List<String> names = new ArrayList<>();
        for (AddressResModel model : shown) names.add(model.name);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        updatePath();
    }

    private void onPick(AddressResModel model) {
        chosen[level] = model;
        updatePath();
        if (listener == null) return;
        switch (level) {
            case PROVINCE:
                listener.onProvinceSelected(model);
                break;
            case CITY:
                listener.onCitySelected(model);
                break;
            case COUNTY:
                listener.onCountySelected(model);
                break;
            default:
                finish();
                break;
        }
    }

    private void finish() {
        if (listener != null) listener.onAddressSelected(chosen[PROVINCE], chosen[CITY], chosen[COUNTY], chosen[STREET]);
    }

    private void updatePath() {
        StringBuilder path = new StringBuilder();
        for (AddressResModel model : chosen) {
            if (model != null) path.append(model.name).append(' ');
        }
        tvPath.setText(path.length() == 0 ? "请选择" : path.toString().trim());
    }
}
