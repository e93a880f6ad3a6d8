package com.selmerex.android.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The account filter of the stamp-range list, saved as JSON: the chosen account, its user id and
 * when it was chosen.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FilterCondition {
    private String account;
    private Long userId;
    private Long timestamp;

    /** The filter's value: the chosen account (empty when none is chosen). */
    public String getValue() {
        return account;
    }
}
