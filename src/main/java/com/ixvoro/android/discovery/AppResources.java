package com.ixvoro.android.discovery;

/** The library's names for its resources: constants that point at R. */
public final class AppResources {
    private AppResources() {
    }

    public static final class LayoutRes {
        private LayoutRes() {
        }

        public static final int activityProfile = R.layout.activity_profile;
        public static final int activityGroupProfile = R.layout.activity_group_profile;
        public static final int activityGroupMember = R.layout.activity_group_member;
        public static final int memberItem = R.layout.item_member;
        public static final int itemGroupTip = R.layout.item_group_tip;
        public static final int itemImageMessage = R.layout.item_image_message;
        public static final int itemLocationMessage = R.layout.item_location_message;
        public static final int itemTextMessage = R.layout.item_text_message;
        public static final int itemMessageSelf = R.layout.item_message_self;
        public static final int itemMessageOther = R.layout.item_message_other;
        public static final int itemArticleList = R.layout.item_article_list;
        public static final int itemSingleCard = R.layout.item_single_card;
    }

    public static final class IdRes {
        private IdRes() {
        }

        public static final int avatar = R.id.avatar;
        public static final int profileLabel = R.id.profile_label;
        public static final int profileName = R.id.profile_name;
        public static final int userCodeLayout = R.id.user_code_layout;
        public static final int userCode = R.id.user_code;
        public static final int siteLayout = R.id.site_layout;
        public static final int siteName = R.id.site_name;
        public static final int descriptionLayout = R.id.description_layout;
        public static final int description = R.id.description;
        public static final int chatButton = R.id.chat_button;
        public static final int groupAvatar = R.id.group_avatar;
        public static final int groupId = R.id.group_id;
        public static final int groupName = R.id.group_name;
        public static final int groupMembers = R.id.group_members;
        public static final int groupMembersMore = R.id.group_members_more;
        public static final int memberAvatar = R.id.member_avatar;
        public static final int memberName = R.id.member_name;
        public static final int memberList = R.id.member_list;
        public static final int quickSideBarView = R.id.quick_side_bar_view;
        public static final int quickSideBarTipsView = R.id.quick_side_bar_tips_view;
        public static final int tipText = R.id.tip_text;
        public static final int checkBox = R.id.check_box;
        public static final int senderName = R.id.sender_name;
        public static final int sendingProgress = R.id.sending_progress;
        public static final int sendFailed = R.id.send_failed;
        public static final int extraText = R.id.extra_text;
        public static final int bubble = R.id.bubble;
        public static final int contentText = R.id.content_text;
        public static final int image = R.id.image;
        public static final int progress = R.id.progress;
        public static final int locationTitle = R.id.location_title;
        public static final int locationAddress = R.id.location_address;
        public static final int mapImage = R.id.map_image;
        public static final int articleContainer = R.id.article_container;
        public static final int card = R.id.card;
        public static final int cardTitle = R.id.card_title;
        public static final int cardTime = R.id.card_time;
    }

    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int defaultAvatar = R.drawable.default_avatar;
        public static final int defaultGroupAvatar = R.drawable.default_group_avatar;
        public static final int bubbleSent = R.drawable.bubble_sent;
        public static final int bubbleReceived = R.drawable.bubble_received;
        public static final int defaultCover = R.drawable.default_cover;
        public static final int cardBackground = R.drawable.card_background;
    }

    public static final class ColorRes {
        private ColorRes() {
        }

        public static final int selfText = R.color.discovery_self_text;
        public static final int otherText = R.color.discovery_other_text;
    }

    public static final class DimenRes {
        private DimenRes() {
        }

        public static final int tipsTextSize = R.dimen.discovery_tips_text_size;
        public static final int sideBarTextSize = R.dimen.discovery_side_bar_text_size;
    }

    public static final class StyleableRes {
        private StyleableRes() {
        }

        public static final int[] QuickSideBarTipsView = R.styleable.QuickSideBarTipsView;
        public static final int QuickSideBarTipsView_textColor = R.styleable.QuickSideBarTipsView_textColor;
        public static final int QuickSideBarTipsView_backgroundColor = R.styleable.QuickSideBarTipsView_backgroundColor;
        public static final int QuickSideBarTipsView_textSize = R.styleable.QuickSideBarTipsView_textSize;
    }
}
