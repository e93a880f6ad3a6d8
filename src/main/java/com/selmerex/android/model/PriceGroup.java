package com.selmerex.android.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Provinces that share one first-weight and one additional-weight price.
 */
@Data
public class PriceGroup {
    private double firstWeight;
    private double additionalWeight;
    private List<PriceResult> priceResults = new ArrayList<>();

    public double getFirstWeightPrice() {
        return firstWeight;
    }

    public void setFirstWeightPrice(double firstWeightPrice) {
        this.firstWeight = firstWeightPrice;
    }

    public double getAdditionalWeightPrice() {
        return additionalWeight;
    }

    public void setAdditionalWeightPrice(double additionalWeightPrice) {
        this.additionalWeight = additionalWeightPrice;
    }

    /** The group's province names, e.g. "A、B". */
    public String getAreaNames() {
        StringBuilder names = new StringBuilder();
        for (PriceResult result : priceResults) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(result.getPriceInfo().getProvinceName());
        }
        return names.toString();
    }

    public String getDescription() {
        return getAreaNames();
    }
}
