// Stand-in for the unserved com.ziniu.logistics mobile protocol library: a region (province, city or district),
// also the ORMLite row of the local area table.
package com.ziniu.logistics.mobile.protocol.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable(tableName = "area")
public class Area {
    @DatabaseField(id = true)
    private Long id;
    @DatabaseField
    private String name;
    @DatabaseField
    private Integer type;
    @DatabaseField(columnName = "parentId")
    private Long parentId;

    /** The name shown in the region picker. */
    public String getDisplay() {
        return name;
    }
}
