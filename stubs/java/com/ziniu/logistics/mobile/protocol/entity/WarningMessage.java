// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class WarningMessage implements Serializable {
    private String title;
    private List<String> messageList;
}
