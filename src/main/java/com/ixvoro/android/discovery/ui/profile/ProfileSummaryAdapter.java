/*
 * Binds a list of group member profiles into a RecyclerView and supplies sticky section headers
 * keyed by the first character of each member's sort key. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which hand off to createMemberViewHolder and bindMemberViewHolder. The
 * header widget calls getSectionHeaderId, onCreateSectionHeaderViewHolder and
 * bindSectionHeaderViewHolder. All of these index the same members list, so it must not change
 * without the adapter being notified.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.util.DiscoveryUtil;
import com.taldano.android.starfast.util.ImageLoader;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.StickyHeaderAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProfileSummaryAdapter extends RecyclerView.Adapter<ProfileSummaryAdapter.MemberViewHolder>
    implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list as given; rows index it directly, so its size is the item count.
     */
    private List<GroupMemberProfile> members;

    public ProfileSummaryAdapter(List<GroupMemberProfile> members) {
        this.members = members;
        // Stable ids let RecyclerView match views to items across data changes; getItemId supplies
        // them.
        setHasStableIds(true);
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new MemberViewHolder(itemView);
    }

    /**
     * Resets every bound view, including the avatar and the click listener, because a recycled
     * holder still carries the previous member's state.
     */
    public void bindMemberViewHolder(MemberViewHolder viewHolder, int row) {
        Context context = viewHolder.itemView.getContext();
        final GroupMemberProfile profile = members.get(row);

        if (!TextUtils.isEmpty(profile.getAvatarUrl())) {
            ImageLoader.load(context, profile.getAvatarUrl(),
                    ImageLoader.defaultOptions().placeholder(R.drawable.default_avatar),
                    viewHolder.avatar);
        } else {
            // Cancels any Glide request still tied to this view from an earlier binding, so a late
            // load cannot replace the default avatar set next.
            Glide.with(context).clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
        }
        viewHolder.name.setText(profile.getName());
        viewHolder.description.setText(profile.getDescription());
        // The listener captures this row's profile, so a rebound view always forwards clicks to
        // its current member.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profile.onClick(view.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable id derived from the member's hash code.
        return members.get(position).hashCode();
    }

    /**
     * Rows whose sort keys share a first character get the same id, for example keys "Adam" and
     * "Alice" both give 65 ('A'). A key that fails isValidSortKey gives 35 ('#'), and a null or
     * empty key gives 0.
     */
    @Override
    public long getSectionHeaderId(int row) {
        String key = members.get(row).getSortKey();
        if (!TextUtils.isEmpty(key)) {
            return DiscoveryUtil.isValidSortKey(key) ?
                    key.charAt(0) : "#".charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_header, parent, false);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void bindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int row) {
        TextView textView = (TextView) viewHolder.itemView;
        String key = members.get(row).getSortKey();
        // Mirrors getSectionHeaderId, so the label shown matches the id the row was grouped under.
        if (DiscoveryUtil.isValidSortKey(key)) {
            textView.setText(key.charAt(0) + "");
        } else {
            textView.setText("#");
        }
        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        bindMemberViewHolder(holder, position);
    }


    /**
     * Looks up the three child views once per inflated row, so bindMemberViewHolder can reach them
     * directly.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView description;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }
}
