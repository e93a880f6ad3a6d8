// Stand-in for the unserved com.ziniu.logistics socket protocol library: a print-socket message header.
package com.ziniu.logistics.socket.protocal;

import lombok.Data;

@Data
public class MessageHead {
    private String type;
}
