package com.ixvoro.android.vicuna.core.db;

import lombok.Data;

/**
 * A receiver known to a site: phone, (possibly masked) name, how many parcels, when last seen.
 */
@Data
public class ContactEntity {

    private long id;
    private String siteCode;
    private String phone;
    private String name;
    private int count;
    private long timestamp;
}
