// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here, so these are plain value holders (the managers hold what a test puts in).
package com.tencent;

public class TIMGroupMemberInfo {
    private final String user;
    private final String nameCard;
    private final TIMGroupMemberRoleType role;
    private final long silenceSeconds;

    public TIMGroupMemberInfo(String user, String nameCard, TIMGroupMemberRoleType role, long silenceSeconds) {
        this.user = user;
        this.nameCard = nameCard == null ? "" : nameCard;
        this.role = role;
        this.silenceSeconds = silenceSeconds;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
