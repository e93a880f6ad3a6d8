// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here, so these are plain value holders (the managers hold what a test puts in).
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final String faceUrl;
    private final long memberNum;

    public TIMGroupDetailInfo(String groupId, String groupName, String groupType, String faceUrl, long memberNum) {
        this.groupId = groupId;
        this.groupName = groupName == null ? "" : groupName;
        this.groupType = groupType;
        this.faceUrl = faceUrl == null ? "" : faceUrl;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
