// Stand-in for the Tencent IM SDK (com.tencent.TIM*), written from its callers in com.ixvoro.android.discovery; the
// IM cloud service is not here, so these are plain value holders (the managers hold what a test puts in).
package com.tencent;

public class TIMMessage {
    private final TIMConversation conversation;
    private final TIMUserProfile senderProfile;
    private final TIMGroupMemberInfo senderGroupMemberProfile;
    private final TIMMessageStatus status;
    private final long timestamp;

    /** A message in a conversation, from a sender (with the sender's group card in group conversations). */
    public TIMMessage(TIMConversation conversation, TIMUserProfile senderProfile, TIMGroupMemberInfo senderGroupMemberProfile,
                      TIMMessageStatus status) {
        this.conversation = conversation;
        this.status = status;
        this.senderProfile = senderProfile;
        this.senderGroupMemberProfile = senderGroupMemberProfile;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return senderGroupMemberProfile;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch when the message was made. */
    public long timestamp() {
        return timestamp;
    }
}
