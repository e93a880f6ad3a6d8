// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here, so these are plain value holders (the managers hold what a test puts in).
package com.tencent;

import java.util.List;

public class TIMGroupMemberSuccV2 {
    private final List<TIMGroupMemberInfo> memberInfoList;

    public TIMGroupMemberSuccV2(List<TIMGroupMemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
