// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the signed-in user's session of a BestClient.
package com.ziniu.logistics.mobile.protocol;

import java.util.Map;

import lombok.Data;

@Data
public class BestSession {
    private Long userId;
    private Long companyId;
    private String account;
    private String domain;
    private Map<String, String> udf;
}
