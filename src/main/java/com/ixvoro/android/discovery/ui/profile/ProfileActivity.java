/*
 * Shows a single user's profile, looked up by id, with a chat button and an avatar preview. start
 * is a helper that opens this screen with the id under "identify". onCreate subscribes to
 * ProfileRepository, asks for a fetch when the id is not in FriendCache, and calls loadProfile,
 * which update repeats on every repository notification. loadProfile reads FriendCache first and
 * falls back to the repository's TIMUserProfile. It then fills the shared profile layout by type:
 * the 联系人 case shows the user code and site rows, and other types show a description.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.content.Context;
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
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.ProfileRepository;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.ui.image.AvatarActivity;
import com.taldano.android.starfast.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;

import java.util.Observable;
import java.util.Observer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, Observer {

    private static final String TAG = "ProfileActivity";

    /**
     * Id from the intent. It is kept so update can reload the same user and the chat button can
     * target it directly.
     */
    private String identify;
    /**
     * Replaced on each loadProfile call. It stays null when neither source knows the user, and the
     * layout is then left untouched.
     */
    FriendProfile profile;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("identify", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activityProfile);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        identify = getIntent().getStringExtra("identify");

        ProfileRepository repository = ProfileRepository.getInstance();
        // The observer is registered before fetchProfile is requested, so this activity is already
        // subscribed when the repository later notifies.
        repository.addObserver(this);
        if (!FriendCache.getInstance().contains(identify)) {
            repository.fetchProfile(identify);
        }

        loadProfile(identify);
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
        loadProfile(identify);
    }

    public void loadProfile(String id) {
        // A cached friend profile takes priority. loadTimProfile is consulted only when
        // FriendCache has nothing for this id.
        profile = FriendCache.getInstance().getProfile(id);
        if (profile == null) {
            // 没有读取到缓存的联系人资料
            TIMUserProfile timProfile = ProfileRepository.getInstance().loadTimProfile(id);
            if (timProfile != null) {
                profile = new FriendProfile(timProfile);
            }
        }

        if (profile == null) {
            return;
        }

        // The title is replaced only for the 发现号 type. Other profiles keep the action bar's
        // existing title.
        if (getSupportActionBar() != null && profile.getType() == FriendProfile.UserType.发现号) {
            getSupportActionBar().setTitle(profile.getName());
        }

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
                // Both branches assign the same default. Assigning it in each branch keeps the
                // variable definitely assigned before the avatar code below.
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
            // Corner radius 30 with no margin. The avatar is clickable only when a URL exists to
            // preview.
            ImageLoader.load(this, url, ImageLoader.defaultOptions()
                    .placeholder(avatarDefaultImageResId)
                    .transform(new RoundedCornersTransformation(30, 0)), faceView);
            faceView.setOnClickListener(this);
        } else {
            // 空状态 恢复原状
            Glide.with(this)
                    .clear(faceView);
            // The Glide request was cleared just above, so a load started by an earlier refresh
            // cannot later replace this default image.
            faceView.setImageResource(avatarDefaultImageResId);
            faceView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.chatButton) {
            // The conversation targets the id from the intent, not the loaded profile. finish()
            // removes this screen from the back stack.
            ChatActivity.start(this, identify, TIMConversationType.C2C);
            finish();
        }
        if (v.getId() == AppResources.IdRes.avatar) {
            // 预览图片
            Intent intent = new Intent(this, AvatarActivity.class);
            // profile is non-null here, because loadProfile attaches this listener only after its
            // null check and only with a non-empty URL.
            intent.putExtra("faceUrl", profile.getAvatarUrl());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops ProfileRepository from holding and notifying this destroyed
        // activity.
        ProfileRepository.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
