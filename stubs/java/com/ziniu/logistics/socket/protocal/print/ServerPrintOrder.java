// Stand-in for the unserved com.ziniu.logistics socket protocol library: one order to print, as string fields.
package com.ziniu.logistics.socket.protocal.print;

import java.util.Map;

import lombok.Data;

@Data
public class ServerPrintOrder {
    private Map<String, String> printOrder;
}
