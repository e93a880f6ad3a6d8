// Stand-in for the unserved com.ziniu.logistics socket protocol library: the orders a server sends to print.
package com.ziniu.logistics.socket.protocal.print;

import java.util.List;

import lombok.Data;

@Data
public class ServerPrintRequest {
    private List<ServerPrintOrder> orderList;
}
