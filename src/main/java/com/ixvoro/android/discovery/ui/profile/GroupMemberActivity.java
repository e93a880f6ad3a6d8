/*
 * Shows a group's members in a list sorted alphabetically, with sticky headers and a letter side
 * bar for jumping to a letter. onCreate asks TIMGroupManager for the members and passes the
 * activity as the callback. onSuccess hands the result to loadMembers, which wraps each member in
 * a GroupMemberProfile, requests profiles for users missing from FriendCache and builds the letter
 * index. Each ProfileRepository notification reaches update, which re-sorts and re-indexes the
 * same list. Side bar touches scroll to the indexed positions. The activity observes
 * ProfileRepository from onCreate until onDestroy.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.model.ProfileRepository;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.util.DiscoveryUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.ixvoro.android.discovery.widget.DividerDecoration;
import com.ixvoro.android.discovery.widget.quickSideBar.listener.OnQuickSideBarTouchListener;
import com.ixvoro.android.discovery.widget.quickSideBar.QuickSideBarTipsView;
import com.ixvoro.android.discovery.widget.quickSideBar.QuickSideBarView;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.StickyRecyclerHeadersDecoration;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupMemberActivity extends BaseActivity implements OnQuickSideBarTouchListener, TIMValueCallBack, Observer {

    /**
     * The same list instance is handed to the adapter in onCreate. It is cleared, refilled and
     * sorted in place, and each rebuild ends with notifyDataSetChanged.
     */
    List<GroupMemberProfile> members = new ArrayList<>();
    ProfileSummaryAdapter adapter;
    /**
     * Maps an index letter, or "#", to the adapter position of the first member under it.
     * rebuildLetterIndex fills it and onLetterTouched reads it.
     */
    HashMap<String, Integer> letterPositions = new HashMap<>();

    String groupId;
    String groupType;

    RecyclerView recyclerView;
    QuickSideBarTipsView sideBarTips;
    QuickSideBarView sideBar;
    /**
     * Fixed list of 27 entries, A to Z then "#". It is given to the side bar as is, whatever
     * letters the members actually use.
     */
    List<String> letters = Arrays.asList("A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" "));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activityGroupMember);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // "id" and "type" are the extra keys that GroupProfileActivity puts when it opens this
        // screen.
        groupId = getIntent().getStringExtra("id");
        groupType = getIntent().getStringExtra("type");
        recyclerView = findViewById(AppResources.IdRes.memberList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProfileSummaryAdapter(members);
        recyclerView.setAdapter(adapter);
        // loadMembers or onError dismisses this dialog, so it closes whichever way the request
        // below ends.
        LoadingDialog.show(this, "加载中...");
        TIMGroupManager.getInstance().getGroupMembers(groupId, this);
        sideBar = findViewById(AppResources.IdRes.quickSideBarView);
        sideBarTips = findViewById(AppResources.IdRes.quickSideBarTipsView);
        sideBar.setOnQuickSideBarTouchListener(this);
        ProfileRepository.getInstance().addObserver(this);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the getGroupMembers request from onCreate delivers a List of
        // TIMGroupMemberInfo.
        loadMembers((List<TIMGroupMemberInfo>) data);
    }

    @Override
    public void onError(int i, String s) {
        LoadingDialog.dismiss();
    }

    public void loadMembers(List<TIMGroupMemberInfo> memberInfos) {
        LoadingDialog.dismiss();
        // The list is cleared before the null check, so a null result leaves it empty. On that
        // path the adapter is not notified and no index is built.
        members.clear();
        List<String> ids = new ArrayList<>();
        if (memberInfos == null) {
            return;
        }
        for (TIMGroupMemberInfo memberInfo : memberInfos) {
            members.add(new GroupMemberProfile(memberInfo));
            if (!FriendCache.getInstance().contains(memberInfo.getUser())) {
                ids.add(memberInfo.getUser());
            }
        }
        // Only ids absent from FriendCache are requested. When the repository later notifies,
        // update re-sorts using whatever the profiles then hold.
        ProfileRepository.getInstance().fetchProfiles(ids);
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decor);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        rebuildLetterIndex();
    }

    void rebuildLetterIndex() {
        // Sorting must come before indexing, because the recorded positions are only valid for the
        // sorted order. The ordering comes from GroupMemberProfile.
        Collections.sort(members);
        letterPositions.clear();
        int index = 0;
        for (GroupMemberProfile profile : members) {
            // Only the first character of the sort key decides a member's bucket.
            String letter = profile.getSortKey().charAt(0) + "";
            // Example, with members in order Amy, Ann, Bob and then one whose key starts with 9: A
            // maps to 0 and B to 2. If isIndexLetter rejects "9", "#" maps to 3. A later member
            // with a letter already seen adds nothing, so each entry keeps its first position.
            if (!letterPositions.containsKey(letter) && DiscoveryUtil.isIndexLetter(letter)) {
                letterPositions.put(letter, index);
            } else if (!letterPositions.containsKey("#") && !DiscoveryUtil.isIndexLetter(letter)) {
                letterPositions.put("#", index);
            }
            index++;
        }
        sideBar.setLetters(letters);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Nothing is done until loadMembers has filled the list, so notifications that arrive
        // earlier change nothing.
        if (members == null || members.isEmpty()) {
            return;
        }
        for (GroupMemberProfile profile : members) {
            // The return value is unused. The call runs on every member before the list is
            // re-sorted and re-indexed.
            profile.getPersonalInfo();
        }
        rebuildLetterIndex();
    }

    @Override
    public void onLetterTouched(String s, int position, float y) {
        sideBarTips.setText(s, position, y);
        // Letters with no members are missing from the map, so touching one only updates the tip
        // and does not scroll. Offset 0 places the first matching row at the top of the list.
        if (letterPositions.containsKey(s)) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(letterPositions.get(s), 0);
        }
    }

    @Override
    public void setTipsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tip view's space in the layout.
        sideBarTips.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        members.clear();
        // Unregistering stops ProfileRepository from holding and notifying this destroyed
        // activity.
        ProfileRepository.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
