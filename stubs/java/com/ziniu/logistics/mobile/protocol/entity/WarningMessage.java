// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.util.List;
import lombok.Data;

@Data
public class WarningMessage {
    private String title;
    private List<String> messageList;
}
