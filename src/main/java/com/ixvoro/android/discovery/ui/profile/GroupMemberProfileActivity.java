/*
 * Shows one group member's profile, which arrives as JSON under the "data" extra, and offers a
 * chat and an avatar preview. onCreate parses the profile, subscribes to ProfileRepository and
 * asks for a fetch when the member is not in FriendCache. bindProfile then fills the shared
 * profile layout. update calls bindProfile again on every repository notification, so fetched
 * details can replace those from the JSON. The layout depends on the profile type: the 联系人 case
 * shows the user code and site rows, and any other type shows a description instead.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.model.ProfileRepository;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.image.AvatarActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtil;
import com.bumptech.glide.Glide;
import com.tencent.TIMConversationType;

import java.util.Observable;
import java.util.Observer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupMemberProfileActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * Stays null when parsing fails, and bindProfile then returns before touching any view.
     */
    private GroupMemberProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activityProfile);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Any exception here is only printed, including a failed parse or a null parse result
        // hitting getIdentify. If it happens before addObserver, no later refresh arrives for this
        // screen.
        try {
            profile = JsonUtil.fromJson(getIntent().getStringExtra("data"), GroupMemberProfile.class);
            ProfileRepository repository = ProfileRepository.getInstance();
            repository.addObserver(this);
            // For a member already in FriendCache, fetchProfile is skipped and the JSON data is
            // shown as it came.
            if (!FriendCache.getInstance().contains(profile.getIdentify())) {
                repository.fetchProfile(profile.getIdentify());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindProfile();
    }

    public void bindProfile() {
        if (profile == null) {
            return;
        }
        // The return value is discarded. The call runs on every bind, before any of the getters
        // below are read.
        profile.getPersonalInfo();

        TextView tvTitle = findViewById(AppResources.IdRes.profileLabel);
        TextView tvName = findViewById(AppResources.IdRes.profileName);
        View userCodeContainer = findViewById(AppResources.IdRes.userCodeLayout);
        TextView tvUserCode = findViewById(AppResources.IdRes.userCode);
        View siteContainer = findViewById(AppResources.IdRes.siteLayout);
        TextView tvSiteName = findViewById(AppResources.IdRes.siteName);
        View descContainer = findViewById(AppResources.IdRes.descriptionLayout);
        TextView tvDesc = findViewById(AppResources.IdRes.description);
        Button btnChat = findViewById(AppResources.IdRes.chatButton);

        int avatarDefaultImageResId;
        // A null type returns early, because switching on a null enum throws NullPointerException.
        // The views found above are left as they were.
        if (profile.getType() == null) {
            return;
        }
        switch (profile.getType()) {
            case 联系人:
                descContainer.setVisibility(View.GONE);
                avatarDefaultImageResId = AppResources.DrawableRes.defaultAvatar;
                tvTitle.setText("名称");
                tvName.setText(profile.getName());

                String userCode = profile.getUserCode();
                // An empty value and the literal text "null" both count as missing and hide the
                // row.
                if (TextUtils.isEmpty(userCode) || userCode.equals("null")) {
                    userCodeContainer.setVisibility(View.GONE);
                } else {
                    userCodeContainer.setVisibility(View.VISIBLE);
                    tvUserCode.setText(userCode);
                }

                String siteName = profile.getSiteName();
                if (TextUtils.isEmpty(siteName) || siteName.equals("null")) {
                    siteContainer.setVisibility(View.GONE);
                } else {
                    siteContainer.setVisibility(View.VISIBLE);
                    tvSiteName.setText(siteName);
                }

                btnChat.setText("聊一聊");
                break;
            default:
                // Every type other than 联系人 hides the user code and site rows and shows the
                // description.
                userCodeContainer.setVisibility(View.GONE);
                siteContainer.setVisibility(View.GONE);
                descContainer.setVisibility(View.VISIBLE);
                // Both branches assign the same default avatar. Assigning it in each branch keeps
                // the variable definitely assigned before the avatar code below.
                avatarDefaultImageResId = AppResources.DrawableRes.defaultAvatar;
                tvTitle.setText("发现号");
                tvName.setText(profile.getName());
                tvDesc.setText(profile.getDescription());

                btnChat.setText("进入发现号");
                break;
        }

        ImageView faceView = findViewById(AppResources.IdRes.avatar);
        String url = profile.getAvatarUrl();
        if (!TextUtils.isEmpty(url)) {
            // RoundedCornersTransformation(30, 0) gives a corner radius of 30 with no margin, and
            // the placeholder shows until the image loads. The avatar becomes clickable only when
            // there is a URL to preview.
            ImageLoader.load(this, url, ImageLoader.defaultOptions()
                    .placeholder(avatarDefaultImageResId)
                    .transform(new RoundedCornersTransformation(30, 0)), faceView);
            faceView.setOnClickListener(this);
        } else {
            // 空状态 恢复原状
            Glide.with(this)
                    .clear(faceView);
            // The Glide request was cleared just above, so a load started by an earlier bind
            // cannot later overwrite this default image.
            faceView.setImageResource(avatarDefaultImageResId);
            faceView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens a one-to-one (C2C) conversation with this member. finish() removes this profile
        // from the back stack, so Back from the chat skips it.
        if (v.getId() == AppResources.IdRes.chatButton) {
            ChatActivity.start(this, profile.getIdentify(), TIMConversationType.C2C);
            finish();
        }
        if (v.getId() == AppResources.IdRes.avatar) {
            // 预览图片
            Intent intent = new Intent(this, AvatarActivity.class);
            // profile is non-null here, because bindProfile attaches this listener only after its
            // null check and only when the URL is non-empty.
            intent.putExtra("faceUrl", profile.getAvatarUrl());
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
    public void update(Observable o, Object arg) {
        // Rebinds the same profile object on each notification, so its details are read again.
        bindProfile();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops ProfileRepository from holding and notifying this destroyed
        // activity.
        ProfileRepository.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
