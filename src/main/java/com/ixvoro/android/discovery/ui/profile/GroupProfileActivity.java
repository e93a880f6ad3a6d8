/*
 * Shows a group's header details and up to three member previews, with links to the full member
 * list and to the group avatar. onCreate checks GroupCache for membership and starts a
 * GroupInfoLoader for this single group. onGroupDetailLoaded fills the header, requests members
 * through getGroupMembersV2, and only then subscribes to ProfileRepository. onSuccess passes the
 * member result to onMembersLoaded, which renders the previews and requests profiles missing from
 * FriendCache. Each repository notification re-renders the previews from the members field.
 * Tapping a preview opens GroupMemberProfileActivity with that member serialized to JSON.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.GroupCache;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.model.ProfileRepository;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.image.AvatarActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtil;
import com.bumptech.glide.Glide;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberSuccV2;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupProfileActivity extends BaseActivity implements View.OnClickListener, GroupInfoCallback, TIMValueCallBack, Observer {

    private final String TAG = "GroupProfileActivity";

    ImageView faceView;

    TextView groupIdView;

    TextView groupNameView;

    LinearLayout membersContainer;

    /**
     * Group id taken from the "identify" extra. It is passed on as "id" to GroupMemberActivity and
     * is used as the title when the group has no name.
     */
    private String identify;
    private String groupType;
    TextView membersButton;

    /**
     * Set in onGroupDetailLoaded, which is also the only place the avatar click listener is
     * attached, so onClick can read it for the avatar.
     */
    private TIMGroupDetailInfo groupDetail;
    private GroupInfoLoader infoLoader;
    /**
     * Whether GroupCache already holds this group. The value is handed to GroupInfoLoader.
     */
    private boolean isJoined;

    /**
     * Members last passed to showMembers. update re-renders the previews from a copy of this list.
     */
    private List<TIMGroupMemberInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activityGroupProfile);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        identify = getIntent().getStringExtra("identify");
        isJoined = GroupCache.getInstance().contains(identify);
        infoLoader = new GroupInfoLoader(this, Collections.singletonList(identify), isJoined);
        // The loader is given this activity as its GroupInfoCallback and reports back through
        // onGroupDetailLoaded.
        infoLoader.load();
        faceView = findViewById(AppResources.IdRes.groupAvatar);
        groupIdView = findViewById(AppResources.IdRes.groupId);
        groupNameView = findViewById(AppResources.IdRes.groupName);
        membersContainer = findViewById(AppResources.IdRes.groupMembers);
        membersButton = findViewById(AppResources.IdRes.groupMembersMore);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes this callback comes from the getGroupMembersV2 request made in
        // onGroupDetailLoaded.
        onMembersLoaded((TIMGroupMemberSuccV2) data);
    }

    @Override
    public void onError(int i, String s) {
        // After a failed member request, the "more" button keeps its visibility but no longer
        // opens the full list.
        membersButton.setOnClickListener(null);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (members == null || members.isEmpty()) {
            return;
        }
        // A copy is required here. showMembers clears members and then iterates its argument, so
        // passing members itself would empty the list before the loop and show no previews.
        List<TIMGroupMemberInfo> newList = new ArrayList<>();
        newList.addAll(members);
        showMembers(newList);
    }

    @Override
    public void onGroupDetailLoaded(List<TIMGroupDetailInfo> groupInfos) {
        // Only the first entry is used, since the loader was given a single-element list.
        groupDetail = groupInfos.get(0);
        groupType = groupDetail.getGroupType();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(TextUtils.isEmpty(groupDetail.getGroupName()) ? identify : groupDetail.getGroupName());
        }
        // At most three members are previewed inline, so the button to the full list appears only
        // when the group has more than three.
        if (groupDetail.getMemberNum() > 3) {
            membersButton.setVisibility(View.VISIBLE);
        } else {
            membersButton.setVisibility(View.GONE);
        }
        groupNameView.setText(groupDetail.getGroupName());
        groupIdView.setText(groupDetail.getGroupId());
        if (!TextUtils.isEmpty(groupDetail.getFaceUrl())) {
            ImageLoader.load(this, groupDetail.getFaceUrl(), ImageLoader.defaultOptions()
                    .placeholder(AppResources.DrawableRes.defaultGroupAvatar)
                    .transform(new RoundedCornersTransformation(30, 0)), faceView);
            faceView.setOnClickListener(this);
        } else {
            faceView.setOnClickListener(null);
        }
        // The "more" button becomes clickable only once details are loaded, so groupType is set by
        // the time onClick forwards it.
        membersButton.setOnClickListener(this);
        TIMGroupManager.getInstance().getGroupMembersV2(groupDetail.getGroupId(), 59, null, 0, this);
        // The activity subscribes only after the member request is made, so repository
        // notifications are handled only once the group details exist.
        ProfileRepository.getInstance().addObserver(this);
    }

    public void onMembersLoaded(TIMGroupMemberSuccV2 response) {
        if (response == null) {
            return;
        }
        List<TIMGroupMemberInfo> loadedMembers = response.getMemberInfoList();
        List<String> ids = new ArrayList<>();
        // A missing or empty member list disables the "more" button, and no profiles are
        // requested.
        if (loadedMembers == null || loadedMembers.isEmpty()) {
            membersButton.setOnClickListener(null);
        } else {
            showMembers(loadedMembers);
            for (TIMGroupMemberInfo memberInfo : loadedMembers) {
                if (!FriendCache.getInstance().contains(memberInfo.getUser())) {
                    ids.add(memberInfo.getUser());
                }
            }
            // Receives an empty list when every member is already in FriendCache.
            ProfileRepository.getInstance().fetchProfiles(ids);
        }
    }

    public void showMembers(List<TIMGroupMemberInfo> loadedMembers) {
        if (membersContainer == null) {
            return;
        }
        membersContainer.removeAllViews();
        if (members == null) {
            return;
        }
        // Example with ten members: the first three are added to members and shown. The fourth is
        // also added to members and inflated before the index check breaks the loop. members
        // therefore ends with four entries and the container with three views.
        members.clear();
        int index = 0;
        for (final TIMGroupMemberInfo member : loadedMembers) {
            members.add(member);
            View memberView = LayoutInflater.from(this).inflate(AppResources.LayoutRes.memberItem, null);
            ImageView memberFace = memberView.findViewById(AppResources.IdRes.memberAvatar);
            TextView memberName = memberView.findViewById(AppResources.IdRes.memberName);
            final GroupMemberProfile profile = new GroupMemberProfile(member);
            Glide.with(this)
                    .clear(memberFace);
            // Without a URL, the inflated layout's own image stays. Previews use a corner radius
            // of 6, against 30 for the group avatar.
            if (!TextUtils.isEmpty(profile.getAvatarUrl())) {
                ImageLoader.load(this, profile.getAvatarUrl(), ImageLoader.defaultOptions()
                        .placeholder(AppResources.DrawableRes.defaultAvatar)
                        .transform(new RoundedCornersTransformation(6, 0)), memberFace);
            }
            if (!TextUtils.isEmpty(profile.getName())) {
                memberName.setText(profile.getName());
            }
            if (index < 3) {
                index++;
                membersContainer.addView(memberView);
                memberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupProfileActivity.this, GroupMemberProfileActivity.class);
                        // The JSON goes under "data", the key GroupMemberProfileActivity parses
                        // back into a GroupMemberProfile.
                        intent.putExtra("data", JsonUtil.toJson(profile));
                        startActivity(intent);
                    }
                });
            } else {
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.groupMembersMore) {
            // 群成员在 GroupMemberActivity中通过与服务器同步来更新
            Intent intent = new Intent(this, GroupMemberActivity.class);
            // "id" and "type" are the extra keys GroupMemberActivity reads in its onCreate.
            intent.putExtra("id", identify);
            intent.putExtra("type", groupType);
            startActivity(intent);
        }
        if (v.getId() == AppResources.IdRes.groupAvatar) {
            // 预览图片
            Intent intent = new Intent(this, AvatarActivity.class);
            // groupDetail is set here, because this listener is attached only in
            // onGroupDetailLoaded.
            intent.putExtra("faceUrl", groupDetail.getFaceUrl());
            startActivity(intent);
        }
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
