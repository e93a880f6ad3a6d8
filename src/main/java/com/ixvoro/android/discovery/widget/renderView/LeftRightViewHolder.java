/*
 * Base holder for chat rows that switch between a sent arrangement and a received one. bind swaps
 * the row's constraints from two layout templates only when the sender side changes. It then fills
 * avatar, name and send state through bindSent or bindReceived, and last runs the parent's
 * checkbox and time binding. The row view must be a ConstraintLayout. Subclasses run this bind
 * first and then fill their content into bubbleView, whose background is set here.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.model.ProfileRepository;
import com.ixvoro.android.discovery.model.SelfProfileCache;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;
import com.ixvoro.android.discovery.ui.profile.GroupMemberProfileActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtil;
import com.bumptech.glide.Glide;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

public abstract class LeftRightViewHolder extends CheckableViewHolder {
    /**
     * Records the side of the last message bound into this recycled row. It starts false, so a
     * row's first received message applies no constraint set and keeps the inflated constraints.
     */
    private boolean lastWasSelf;

    private ConstraintSet selfLayout = new ConstraintSet();
    private ConstraintSet otherLayout = new ConstraintSet();
    protected ImageView avatarView;
    protected TextView nameView;

    protected ProgressBar sendingProgress;
    protected ImageView failedIcon;
    protected TextView extraText;
    protected View bubbleView;

    public LeftRightViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(AppResources.IdRes.avatar);
        nameView = itemView.findViewById(AppResources.IdRes.senderName);
        sendingProgress = itemView.findViewById(AppResources.IdRes.sendingProgress);
        failedIcon = itemView.findViewById(AppResources.IdRes.sendFailed);
        extraText = itemView.findViewById(AppResources.IdRes.extraText);
        bubbleView = itemView.findViewById(AppResources.IdRes.bubble);
        // Both constraint templates are read once per holder, so a later change of side costs only
        // an applyTo.
        selfLayout.clone(itemView.getContext(), AppResources.LayoutRes.itemMessageSelf);
        otherLayout.clone(itemView.getContext(), AppResources.LayoutRes.itemMessageOther);
    }

    @Override
    public void bind(Message message, boolean enableMultiple, ChatCallback callback) {
        // Constraints are reapplied only when the side changes. For example, the sequence sent,
        // sent, received applies the self set on the first bind, nothing on the second and the
        // other set on the third.
        if (message.isSelf() && !lastWasSelf) {
            selfLayout.applyTo((ConstraintLayout) itemView);
        }

        if (!message.isSelf() && lastWasSelf) {
            otherLayout.applyTo((ConstraintLayout) itemView);
        }

        lastWasSelf = message.isSelf();

        if (lastWasSelf) {
            bindSent(message, callback);
        } else {
            bindReceived(message, callback);
        }

        // The parent bind runs after the side-specific views are set.
        super.bind(message, enableMultiple,callback);
    }

    /**
     * bind received message
     */
    private void bindReceived(Message message, final ChatCallback callback) {
        final Context context = itemView.getContext();
        final TIMMessage timMessage = message.getTimMessage();
        String faceUrl = "";

        // In group chats the sender name is shown. It comes from the group name card, then the
        // nickname, then the raw sender id, each used only when the earlier one is empty.
        if (timMessage.getConversation().getType() == TIMConversationType.Group) {
            nameView.setVisibility(View.VISIBLE);
            final TIMUserProfile senderProfile = timMessage.getSenderProfile();
            final TIMGroupMemberInfo groupMember = timMessage.getSenderGroupMemberProfile();
            String nameString = "";
            if (groupMember != null) {
                nameString = groupMember.getNameCard();
            }
            if (senderProfile != null && TextUtils.isEmpty(nameString)) {
                nameString = senderProfile.getNickName();
            }
            if (TextUtils.isEmpty(nameString)) {
                nameString = message.getSender();
            }
            nameView.setText(nameString);
            // The avatar URL comes from the message's sender profile first, then the friend cache,
            // then the profile repository, stopping at the first non-empty one. Each lookup
            // replaces friendProfile, so a miss in the friend cache leaves it null unless the
            // repository finds the user.
            FriendProfile friendProfile = null;
            if (senderProfile != null) {
                friendProfile = new FriendProfile(senderProfile);
                faceUrl = friendProfile.getAvatarUrl();
            }
            if (TextUtils.isEmpty(faceUrl)) {
                friendProfile = FriendCache.getInstance().getProfile(message.getSender());
                if (friendProfile != null) {
                    faceUrl = friendProfile.getAvatarUrl();
                }
            }

            if (TextUtils.isEmpty(faceUrl)) {
                TIMUserProfile userProfile = ProfileRepository.getInstance().getProfile(message.getSender());
                if (userProfile != null) {
                    friendProfile = new FriendProfile(userProfile);
                    faceUrl = userProfile.getFaceUrl();
                }
            }

            // The id used on an avatar tap comes from whichever lookup set friendProfile last, and
            // is empty when none did.
            final String identify = friendProfile != null ? friendProfile.getIdentify() : "";
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A known group member opens the member page with that member serialized as
                    // JSON under "data". Otherwise a non-empty id opens the plain profile, and
                    // with neither the tap does nothing.
                    if (groupMember != null) {
                        Intent intent = new Intent(context, GroupMemberProfileActivity.class);
                        intent.putExtra("data", JsonUtil.toJson(new GroupMemberProfile(groupMember)));
                        context.startActivity(intent);
                    } else if (!TextUtils.isEmpty(identify)) {
                        ProfileActivity.start(context, identify);
                    }
                }
            });
        } else {
            // One-to-one chats hide the name and take the avatar and tap target from the partner
            // profile the callback supplies; with no profile the tap is ignored.
            nameView.setVisibility(View.GONE);
            final FriendProfile partnerProfile = callback.getPartnerProfile();
            if (partnerProfile != null) {
                faceUrl = partnerProfile.getAvatarUrl();
            }

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (partnerProfile != null) {
                        ProfileActivity.start(context, partnerProfile.getIdentify());
                    }
                }
            });
        }

        // Without a URL, the Glide request on this recycled view is cleared before the default
        // avatar is set, so an earlier row's image cannot load into it afterwards.
        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.load(context, faceUrl, ImageLoader.defaultOptions().placeholder(AppResources.DrawableRes.defaultAvatar), avatarView);
        } else {
            Glide.with(context).clear(avatarView);
            avatarView.setImageResource(AppResources.DrawableRes.defaultAvatar);
        }
        bubbleView.setBackgroundResource(AppResources.DrawableRes.bubbleReceived);
    }

    /**
     * bind sent message and its send status
     */
    private void bindSent(final Message message, final ChatCallback callback) {
        final TIMMessage timMessage = message.getTimMessage();
        final Context context = itemView.getContext();

        // Extra text is shown only when it is non-null and non-empty.
        String extra = message.getExtraText();
        if (extra == null || extra.equals("")) {
            extraText.setVisibility(View.GONE);
        } else {
            extraText.setVisibility(View.VISIBLE);
            extraText.setText(extra);
        }

        String faceUrl = "";
        // The own avatar comes from the cached self profile, with the same load-or-clear handling
        // as received rows.
        final TIMUserProfile selfProfile = SelfProfileCache.getInstance().getProfile();
        if (selfProfile != null) {
            faceUrl = selfProfile.getFaceUrl();
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.load(context, faceUrl, ImageLoader.defaultOptions().placeholder(AppResources.DrawableRes.defaultAvatar), avatarView);
        } else {
            Glide.with(context).clear(avatarView);
            avatarView.setImageResource(AppResources.DrawableRes.defaultAvatar);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a group the tap prefers the sender's member page. It falls back to the own
                // profile page when no member info is attached or the chat is not a group.
                if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                    TIMGroupMemberInfo groupMemberInfo = timMessage.getSenderGroupMemberProfile();
                    if (groupMemberInfo != null) {
                        Intent intent = new Intent(context, GroupMemberProfileActivity.class);
                        intent.putExtra("data", JsonUtil.toJson(new GroupMemberProfile(groupMemberInfo)));
                        context.startActivity(intent);
                        return;
                    }
                }
                if (selfProfile != null) {
                    ProfileActivity.start(context, selfProfile.getIdentifier());
                }
            }
        });
        // Send status drives the spinner and the failure icon. Any other status leaves both as the
        // previous binding set them. The resend listener is set only on failure, and the callback
        // may be null.
        switch (timMessage.status()) {
            case Sending:
                failedIcon.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                failedIcon.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.GONE);
                break;
            case SendFail:
                failedIcon.setVisibility(View.VISIBLE);
                sendingProgress.setVisibility(View.GONE);
                failedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.resend(message);
                        }
                    }
                });
                break;
        }
        bubbleView.setBackgroundResource(AppResources.DrawableRes.bubbleSent);
    }
}
