package com.ixvoro.android.discovery.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.StickyRecyclerHeadersDecoration;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private Application app;

    @Before
    public void emptyImService() {
        app = RuntimeEnvironment.getApplication();
        TIMFriendshipManager.getInstance().clear();
        TIMGroupManager.getInstance().clear();
    }

    private static TIMUserProfile user(String id, String nick, String userType, String userInfo) {
        Map<String, byte[]> custom = new HashMap<>();
        custom.put("Tag_Profile_Custom_UserType", userType.getBytes(StandardCharsets.UTF_8));
        if (userInfo != null) {
            custom.put("Tag_Profile_Custom_UserInfo", userInfo.getBytes(StandardCharsets.UTF_8));
        }
        return new TIMUserProfile(id, nick, "", "", custom);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profile_opened_by_user_id_shows_the_contact_the_im_service_holds_and_leads_to_the_chat() {
        TIMFriendshipManager.getInstance().putProfile(user("u1001", "王小明", "1",
                "{\"Profile\":{\"UserCode\":\"S0001-07\",\"SiteName\":\"城东驿站\",\"SiteCode\":\"S0001\"}}"), false);

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ProfileActivity.start(host, "u1001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();

        assertEquals("名称", text(activity, AppResources.IdRes.profileLabel));
        assertEquals("王小明", text(activity, AppResources.IdRes.profileName));
        assertEquals("S0001-07", text(activity, AppResources.IdRes.userCode));
        assertEquals("城东驿站", text(activity, AppResources.IdRes.siteName));
        assertEquals(View.GONE, activity.findViewById(AppResources.IdRes.descriptionLayout).getVisibility());

        Button chat = activity.findViewById(AppResources.IdRes.chatButton);
        assertEquals("聊一聊", chat.getText().toString());
        chat.performClick();
        Intent chatIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("u1001", chatIntent.getStringExtra("identify"));
    }

    @Test
    public void group_profile_opens_its_members_and_lists_them_by_pinyin_key_under_letter_headers_with_the_rest_under_hash() {
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        for (String[] m : new String[][]{{"m1", "张三"}, {"m2", "Anna"}, {"m3", "李四"}, {"m4", "9号"}, {"m5", "bob"}, {"m6", "Amy"}}) {
            members.add(new TIMGroupMemberInfo(m[0], m[1], TIMGroupMemberRoleType.Normal, 0));
            TIMFriendshipManager.getInstance().putProfile(user(m[0], "", "1", null), false);
        }
        TIMGroupManager.getInstance().putGroup(new TIMGroupDetailInfo("g100", "城东驿站群", "Public", "", members.size()),
                members, true);

        Intent open = new Intent(app, GroupProfileActivity.class).putExtra("identify", "g100");
        GroupProfileActivity group = Robolectric.buildActivity(GroupProfileActivity.class, open).setup().get();
        idle();
        assertEquals("城东驿站群", text(group, AppResources.IdRes.groupName));
        assertEquals(3, ((LinearLayout) group.findViewById(AppResources.IdRes.groupMembers)).getChildCount());
        // A thumbnail hands its member over as JSON to the member's profile.
        ((LinearLayout) group.findViewById(AppResources.IdRes.groupMembers)).getChildAt(0).performClick();
        GroupMemberProfileActivity member = Robolectric.buildActivity(GroupMemberProfileActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("张三", text(member, AppResources.IdRes.profileName));
        TextView more = group.findViewById(AppResources.IdRes.groupMembersMore);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent list = shadowOf(group).getNextStartedActivity();
        GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class, list).setup().get();
        idle();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.members.size(); i++) {
            names.add(activity.members.get(i).getName());
        }
        assertEquals(Arrays.asList("Amy", "Anna", "bob", "李四", "张三", "9号"), names);
        List<Long> headers = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            headers.add(activity.adapter.getSectionHeaderId(i));
        }
        assertEquals(Arrays.asList((long) 'A', (long) 'A', (long) 'B', (long) 'L', (long) 'Z', (long) '#'), headers);
        assertEquals(Integer.valueOf(0), activity.letterPositions.get("A"));
        assertEquals(Integer.valueOf(3), activity.letterPositions.get("L"));
        assertEquals(Integer.valueOf(5), activity.letterPositions.get("#"));

        // A row that starts a section gets room above it for its header; the next row of the same section none.
        RecyclerView recyclerView = activity.findViewById(AppResources.IdRes.memberList);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View header = ((StickyRecyclerHeadersDecoration) recyclerView.getItemDecorationAt(0)).getHeaderView(recyclerView, 2);
        assertEquals("B", ((TextView) header).getText().toString());
        assertEquals(header.getHeight(), manager.getTopDecorationHeight(recyclerView.getChildAt(0)));
        assertEquals(0, manager.getTopDecorationHeight(recyclerView.getChildAt(1)));
        assertEquals(header.getHeight(), manager.getTopDecorationHeight(recyclerView.getChildAt(2)));
        assertEquals(true, header.getHeight() > 0);
    }
}
