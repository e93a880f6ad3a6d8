/*
 * Backs a list view of shipping requests: each request becomes a row, and the adapter tracks which
 * rows the user has selected. The adapter keeps the caller's list by reference. addRequests,
 * removeRequest and selectAll change that list in place and then refresh the view. The selection
 * queries read the selected flag stored on each request, so selection lives in the model rather
 * than in the views. getView binds a new or recycled row through a ViewHolder and resets every
 * field it touches, so no value from an earlier row stays behind. A tap toggles selection, a long
 * press selects the row and opens the detail screen, and row widgets dial the sender, start a scan
 * or copy the mail number.
 */
package com.selmerex.android.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.OrderDetailActivity;
import com.selmerex.android.ui.ZxingCaptureBindActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Adapter
 */
public class ShippingRequestAdapter extends BaseAdapter {

    /**
     * Kept as the reference passed in, so changes made here are seen by the caller and the
     * reverse; may be null, which every method except getView guards against.
     */
    private List<ShippingRequest> shippingRequests;
    private LayoutInflater inflater;
    private BaseActivity activity;
    /**
     * Session object shared across the app; the long-press handler stores the pressed row's
     * position in it through setPrintCount.
     */
    private AppSession selectionManager;
    private Integer selectionMode = 1;
    private int itemLayoutRes;
    /**
     * List status fixed at construction; only BOUND makes the mail number visible in each row.
     */
    private ShippingStatus status;

    public ShippingRequestAdapter(BaseActivity activity, List<ShippingRequest> shippingRequests, int itemLayoutRes, ShippingStatus status) {
        this.shippingRequests = shippingRequests;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemLayoutRes = itemLayoutRes;
        this.status = status;
        this.selectionManager = AppSession.getInstance(this.activity);
    }

    public List<ShippingRequest> getShippingRequests() {
        return shippingRequests;
    }

    /**
     * Appends only requests whose id is not already in the list, comparing each incoming item
     * against every existing one. For example, existing ids {1, 2} plus incoming {2, 3} adds only
     * 3. Incoming items are not checked against each other, so an id repeated within requests is
     * added more than once. Every id must be non-null because longValue is called on it.
     */
    public void addRequests(List<ShippingRequest> requests) {
        if (requests != null && shippingRequests != null) {
            List<ShippingRequest> tmpList = new ArrayList<>();
            for (ShippingRequest item : requests) {
                Boolean flage = true;
                for (ShippingRequest item2 : getShippingRequests()) {
                    if (item.getId().longValue() == item2.getId().longValue()) {
                        flage = false;
                        break;
                    }
                }
                if (flage) {
                    tmpList.add(item);
                }
            }
            // Additions are collected first and appended afterwards, because adding while the
            // nested loop iterates the same list would throw a concurrent modification error.
            shippingRequests.addAll(tmpList);
        }
        // Refreshes even when nothing was added or either list is null.
        this.notifyDataSetChanged();
    }

    /**
     * Removes only the first request whose id matches, then stops. Every id in the list must be
     * non-null.
     */
    public void removeRequest(Long id) {
        if (id != null && shippingRequests != null) {
            for (int i = 0; i < shippingRequests.size(); i++) {
                if (shippingRequests.get(i).getId().longValue() == id.longValue()) {
                    shippingRequests.remove(i);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Sets the flag on every request, and the refresh makes each visible checkbox reflect it
     * through getView.
     */
    public void selectAll(boolean isSelected) {
        if (shippingRequests != null) {
            for (ShippingRequest requests : shippingRequests) {
                requests.setSelected(isSelected);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Collects the selected ids in list order; the result is empty, never null, when nothing is
     * selected or the list is null.
     */
    public List<Long> getSelectedIds() {
        List<Long> requestIds = new ArrayList<Long>();
        if (shippingRequests != null) {
            for (ShippingRequest requests : shippingRequests) {
                if (requests.isSelected()) {
                    requestIds.add(requests.getId());
                }
            }
        }
        return requestIds;
    }

    /**
     * Returns the provider code of the first selected request only; other selected requests are
     * not compared with it. Returns null when nothing is selected.
     */
    public String getSelectedProviderCode() {
        String code = null;
        if (shippingRequests != null) {
            for (ShippingRequest requests : shippingRequests) {
                if (requests.isSelected()) {
                    return requests.getLogisticsProviderCode();
                }
            }
        }
        return code;
    }

    public List<ShippingRequest> getSelectedRequests() {
        List<ShippingRequest> selected = new ArrayList<ShippingRequest>();
        if (shippingRequests != null) {
            for (ShippingRequest requests : shippingRequests) {
                if (requests.isSelected()) {
                    selected.add(requests);
                }
            }
        }
        return selected;
    }

    /**
     * Returns null when no request is selected or the list is null.
     */
    public ShippingRequest getFirstSelected() {
        if (shippingRequests != null) {
            for (ShippingRequest requests : shippingRequests) {
                if (requests.isSelected()) {
                    return requests;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        if (shippingRequests != null) {
            return shippingRequests.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (shippingRequests != null && position >= 0 && position < shippingRequests.size()) {
            return shippingRequests.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (shippingRequests != null && position >= 0 && position < shippingRequests.size()) {
        	Long id = shippingRequests.get(position).getId();
        	// A request with a null id is reported as id 0.
        	return id != null ? id : 0L;
        }
        return 0;
    }

    /**
     * Rows are only requested for positions below getCount, so the list is non-null here. Every
     * view a branch below shows, hides or fills is also set on the other branch, because a
     * recycled row still carries the previous request's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Holder lookups run once per inflated row and are cached in the view's tag for later
            // reuse.
            convertView = inflater.inflate(this.itemLayoutRes, null);
            holder.companyName = (TextView) convertView.findViewById(AppResources.IdRes.companyName);
            holder.deliveryCodeText = (TextView) convertView.findViewById(AppResources.IdRes.deliveryCode);
            holder.deliveryCodeLabel = (TextView) convertView.findViewById(AppResources.IdRes.deliveryCodeLabel);
            holder.mailNo = (TextView) convertView.findViewById(AppResources.IdRes.mailNo);
            holder.createTime = (TextView) convertView.findViewById(AppResources.IdRes.createTime);
            holder.senderName = (TextView) convertView.findViewById(AppResources.IdRes.senderName);
            holder.senderPhone = (TextView) convertView.findViewById(AppResources.IdRes.senderPhone);
            holder.senderAddress = (TextView) convertView.findViewById(AppResources.IdRes.senderAddress);
            holder.receiverName = (TextView) convertView.findViewById(AppResources.IdRes.receiverName);
            holder.receiverAddress = (TextView) convertView.findViewById(AppResources.IdRes.receiverAddress);
            holder.remarkContainer = convertView.findViewById(AppResources.IdRes.remarkLayout);
            holder.expressFeeContainer = (LinearLayout) convertView.findViewById(AppResources.IdRes.expressFeeLayout);
            holder.expressFeeText = (TextView) convertView.findViewById(AppResources.IdRes.expressFee);
            holder.udfContainer = (LinearLayout) convertView.findViewById(AppResources.IdRes.onlinePayLayout);
            holder.udfText = (TextView) convertView.findViewById(AppResources.IdRes.onlinePay);
            holder.specialMoneyText = (TextView) convertView.findViewById(AppResources.IdRes.specialMoney);
            holder.remarkText = (TextView) convertView.findViewById(AppResources.IdRes.remark);
            holder.accountTypeText = (TextView) convertView.findViewById(AppResources.IdRes.accountType);
            holder.usernameText = (TextView) convertView.findViewById(AppResources.IdRes.username);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(AppResources.IdRes.selectCheckBox);
            holder.scanButton = (TextView) convertView.findViewById(AppResources.IdRes.scanButton);
            holder.hiddenView = (TextView) convertView.findViewById(AppResources.IdRes.hiddenText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still carry the selected background from a long press on another
            // request, so it is reset to the normal one.
            convertView.setBackgroundResource(AppResources.DrawableRes.itemBackground);
        }
        final ShippingRequest request = shippingRequests.get(position);

        // An unknown or null provider code falls back to HTKY, so the company name is never empty.
        ExpCompanyEnum companyEnum = ExpCompanyEnum.getEnum(request.getLogisticsProviderCode());
        if (companyEnum == null) {
            companyEnum = ExpCompanyEnum.HTKY;
        }
        holder.hiddenView.setVisibility(View.GONE);
        // The delivery code and the scan button are mutually exclusive: a row with a code shows it
        // with its label, and a row without one shows the scan button instead.
        if (!StringUtil.isEmpty(request.getDeliveryCode())) {
            holder.scanButton.setVisibility(View.GONE);
            holder.deliveryCodeLabel.setVisibility(View.VISIBLE);
            holder.deliveryCodeText.setText(request.getDeliveryCode());
        } else {
            holder.scanButton.setVisibility(View.VISIBLE);
            holder.deliveryCodeLabel.setVisibility(View.GONE);
            holder.deliveryCodeText.setText("");
        }
        holder.companyName.setText(companyEnum.getName());
        holder.createTime.setText(DateUtils.formatMinute(request.getCreateTime()));

        String senderName = "";
        if (request.getSenderMan() != null) {
            senderName = request.getSenderMan();
        }
        // The phone is joined to the name with two spaces, for example name A and phone 123 give
        // "A  123"; with no name the text starts with the spaces.
        if (request.getSenderManPhone() != null) {
            senderName += "  " + request.getSenderManPhone();
            holder.senderPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status notice is sent before the permission check, so it appears even
                    // when the call is not placed.
                    LogisticsNotifier.getInstance().notifyStatus(activity, AppResources.StringRes2.dialSender);
                    if (!PermissionUtil.hasCallPermission(activity)) {
                        // When call permission is missing, this tap only requests it and does not
                        // dial; the user has to tap again after granting it.
                        PermissionUtil.requestCallPermission(activity);
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + request.getSenderManPhone())));
                    }
                }
            });
        } else {
            // A recycled row must not keep the previous row's dial listener
            holder.senderPhone.setOnClickListener(null);
        }
        holder.senderName.setText(senderName);

        // Parts are joined with no separator, in province, city, area, street order, and null
        // parts are skipped.
        String senderAddress = "";
        if (request.getSenderProvince() != null) {
            senderAddress = senderAddress + request.getSenderProvince();
        }
        if (request.getSenderCity() != null) {
            senderAddress = senderAddress + request.getSenderCity();
        }
        if (request.getSenderArea() != null) {
            senderAddress = senderAddress + request.getSenderArea();
        }
        if (request.getSenderManAddress() != null) {
            senderAddress = senderAddress + request.getSenderManAddress();
        }
        holder.senderAddress.setText(senderAddress);

        // Built the same way as the sender line, but the receiver has no dial listener.
        String receiverName = "";
        if (request.getReceiverMan() != null) {
            receiverName = request.getReceiverMan();
        }
        if (request.getReceiverManPhone() != null) {
            receiverName += "  " + request.getReceiverManPhone();
        }
        holder.receiverName.setText(receiverName);

        String receiverAddress = "";
        if (request.getReceiverProvince() != null) {
            receiverAddress = receiverAddress + request.getReceiverProvince();
        }
        if (request.getReceiverCity() != null) {
            receiverAddress = receiverAddress + request.getReceiverCity();
        }
        if (request.getReceiverArea() != null) {
            receiverAddress = receiverAddress + request.getReceiverArea();
        }
        if (request.getReceiverManAddress() != null) {
            receiverAddress = receiverAddress + request.getReceiverManAddress();
        }
        holder.receiverAddress.setText(receiverAddress);

        //校验增值服务类型
        if (ExpressConverter.isValueAddedType(request.getExpressType())) {
            // The fee container is shown only for value-added express types; the helper then fills
            // both the fee and the special-money views.
            holder.expressFeeContainer.setVisibility(View.VISIBLE);
            //设置相关费用显示
            ExpressConverter.showFeeViews(activity, request.getExpressType(), request.getSpecialMoney(), holder.expressFeeText, holder.specialMoneyText);
        } else {
            holder.expressFeeContainer.setVisibility(View.GONE);
        }

        // The online-payment line is hidden only when udf8 is empty or exactly "0.0"; a value such
        // as "0" or "0.00" is still shown.
        if (!TextUtils.isEmpty(request.getUdf8()) && !TextUtils.equals(request.getUdf8(), "0.0")) {
            holder.udfContainer.setVisibility(View.VISIBLE);
            holder.udfText.setText("线上支付：" + request.getUdf8() + "元");
        } else {
            holder.udfContainer.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(request.getRemark())) {
            holder.remarkContainer.setVisibility(View.GONE);
        } else {
            holder.remarkText.setText(request.getRemark());
            holder.remarkContainer.setVisibility(View.VISIBLE);
        }


        // The sub-account label appears only when userId is non-null and non-zero, mainId is
        // non-null, and the two differ. For example, userId 5 with mainId 3 gives the sub-account
        // label, while userId 0, a null mainId, or equal ids give the main-account label.
        if (request.getUserId() != null && request.getUserId() != 0L && request.getMainId() != null && (request.getUserId().longValue() != request.getMainId().longValue())) {
            holder.accountTypeText.setText("[子账号]");
        } else {
            holder.accountTypeText.setText("[主账号]");
        }

        // The name shown prefers udf5, then username, and otherwise clears the field.
        if (!StringUtil.isEmpty(request.getUdf5())) {
            holder.usernameText.setText(request.getUdf5());
        } else if (!StringUtil.isEmpty(request.getUsername())) {
            holder.usernameText.setText(request.getUsername());
        } else {
            holder.usernameText.setText("");
        }

        // Final copies let the listeners below refer to this row's holder and view.
        final ViewHolder boundHolder = holder;
        final View rowView = convertView;
        // The checkbox is driven from the model flag on every bind, so selection survives
        // recycling and follows selectAll.
        holder.selectCheckBox.setChecked(request.isSelected());
        // A long press always selects rather than toggles, highlights the row, and opens
        // OrderDetailActivity with the request under the key "ShippingRequestVO".
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				boundHolder.selectCheckBox.setChecked(true);
                request.setSelected(boundHolder.selectCheckBox.isChecked());
                rowView.setBackgroundResource(AppResources.DrawableRes.itemSelectedBackground);
                selectionManager.setPrintCount(position);
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("ShippingRequestVO", request);
                activity.startActivity(intent);
				// Returning true consumes the long press, so the click listener does not also
				// toggle the row off again.
				return true;
			}
		});
        // A tap flips the checkbox and writes the new state back to the request, so the selection
        // queries see it without a refresh.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !boundHolder.selectCheckBox.isChecked();
                boundHolder.selectCheckBox.setChecked(isChecked);
                request.setSelected(isChecked);
            }
        });
        
        // Without camera permission this tap only requests it. With permission it opens
        // ZxingCaptureBindActivity, passing the request under "shippingRequest" and clearing any
        // activities above an existing instance of that screen.
        holder.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtil.hasCameraPermission(activity)) {
                    PermissionUtil.requestCameraPermission(activity);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtra("shippingRequest", request);
                    intent.putExtras(bundle);
                    intent.setClass(activity, ZxingCaptureBindActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
        });
        // Visibility depends only on the adapter's status, not on whether this request has a mail
        // number.
        if (status == ShippingStatus.BOUND) {
            holder.mailNo.setVisibility(View.VISIBLE);
        } else {
            holder.mailNo.setVisibility(View.GONE);
        }
        // The text is reset to empty when there is no mail number so that a recycled row cannot
        // show another request's number.
        if (!StringUtil.isEmpty(request.getMailNo())) {
            holder.mailNo.setText(request.getMailNo());
        } else {
            holder.mailNo.setText("");
        }
        // Copies the mail number to the clipboard as plain text and confirms with a toast; the
        // listener is attached even when the number is empty or the view is hidden.
        holder.mailNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("danhao", request.getMailNo());
                mClipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(activity,"复制成功",Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding a recycled row needs no further view lookups.
     * One holder exists per inflated row, stored as that row's tag.
     */
    public final class ViewHolder {
        public TextView companyName;
        public TextView deliveryCodeText;
        public TextView deliveryCodeLabel;
        public TextView mailNo;
        public TextView createTime;
        public TextView senderName;
        public TextView senderPhone;
        public TextView senderAddress;
        public TextView receiverName;
        public TextView receiverAddress;
        public View remarkContainer;
        public TextView remarkText;
        public LinearLayout expressFeeContainer;
        public TextView expressFeeText;
        public LinearLayout udfContainer;
        public TextView udfText;
        public TextView specialMoneyText;
        public TextView accountTypeText;
        public TextView usernameText;
        public CheckBox selectCheckBox;
        public TextView scanButton;
        public TextView hiddenView;
    }
}
