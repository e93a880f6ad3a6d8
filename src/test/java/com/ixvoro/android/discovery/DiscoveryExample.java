package com.ixvoro.android.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.discovery.ui.profile.GroupMemberActivity;
import com.ixvoro.android.discovery.ui.profile.GroupProfileActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An example of the discovery library's caller (README): a host app puts a contact and a group into the IM service
 * (here the IM stand-in), opens the contact's profile with ProfileActivity.start(host, id) and the group's profile by
 * its id, then the group's member list, and prints what each screen shows (PNGs in target/screens/discovery-*.png).
 * Not part of the test suite (surefire excludes it); run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryExample {

    private static TIMUserProfile contact(String id, String nick, String userInfo) {
        return new TIMUserProfile(id, nick, "", "", Map.of("Tag_Profile_Custom_UserType", "1".getBytes(StandardCharsets.UTF_8),
                "Tag_Profile_Custom_UserInfo", userInfo.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void run() throws Exception {
        // the host's data in the IM service: a contact, and a group of five
        TIMFriendshipManager.getInstance().putProfile(contact("u1001", "王小明",
                "{\"Profile\":{\"UserCode\":\"S0001-07\",\"SiteName\":\"城东驿站\",\"SiteCode\":\"S0001\"}}"), false);
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        String[][] people = {{"u1001", "王小明"}, {"u1002", "李华"}, {"u1003", "张伟"}, {"u1004", "Amy"}, {"u1005", "赵敏"}};
        for (String[] p : people) {
            members.add(new TIMGroupMemberInfo(p[0], p[1], TIMGroupMemberRoleType.Normal, 0));
            if (!p[0].equals("u1001")) {
                TIMFriendshipManager.getInstance().putProfile(contact(p[0], p[1], "{}"), false);
            }
        }
        TIMGroupManager.getInstance().putGroup(new TIMGroupDetailInfo("g100", "城东驿站群", "Public", "", members.size()), members, true);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.start(host, "u1001");
        show("contact", ProfileActivity.class, shadowOf(host).getNextStartedActivity());

        host.startActivity(new Intent(host, GroupProfileActivity.class).putExtra("identify", "g100"));
        Activity group = show("group", GroupProfileActivity.class, shadowOf(host).getNextStartedActivity());
        group.findViewById(AppResources.IdRes.groupMembersMore).performClick();
        show("members", GroupMemberActivity.class, shadowOf(group).getNextStartedActivity());
    }

    /** Opens the screen of this intent, prints its visible texts and saves its picture. */
    private static Activity show(String name, Class<? extends Activity> type, Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + type.getSimpleName());
        print(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "discovery-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return screen;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
