/*
 * Backs a list of shipping requests with one of two row layouts. The detailed layout opens
 * OrderDetailActivity when a row is clicked. The compact checkbox layout toggles each request's
 * selected flag when a row is clicked. Both modes render from the one list the caller passes in,
 * which removeById and addRequests change in place before calling notifyDataSetChanged. Selection
 * is stored on the ShippingRequest objects themselves, so selectAll, getSelectedIds and
 * isSelectionValid read and write that flag rather than adapter state. getView picks the layout
 * from compactMode, and each row builder inflates a new row when a recycled row's tag cannot be
 * cast to its own holder type.
 */
package com.selmerex.android.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.OrderDetailActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter whose rows are built either by createNormalView or by createCompactView, with each row's
 * widgets cached in a view holder stored as the row's tag.
 */
public class ShippingRequestAdapter2 extends BaseAdapter {
	/**
	 * Holds the reference the constructor was given, so removeById and addRequests change the
	 * caller's list too, and anything the caller changes shows after the next
	 * notifyDataSetChanged.
	 */
	private List<ShippingRequest> shippingRequests;
	private LayoutInflater inflater;
	private BaseActivity activity;
	/**
	 * Singleton session taken from the activity; the adapter's only use of it is recording the
	 * clicked row's position through setPrintCount.
	 */
	private AppSession selectionHelper;
	/**
	 * The status filter the list was opened with; only when it equals ShippingStatus.ALL does each
	 * row show its own status text.
	 */
	private ShippingStatus status;
	// 标记当前是否为紧凑模式（多选模式）
	private boolean compactMode = false;

	/**
	 * compactMode picks the starting row layout, and status decides whether the status column is
	 * filled; the inflater and session both come from the given activity.
	 */
	public ShippingRequestAdapter2(BaseActivity activity, List<ShippingRequest> shippingRequests,boolean compactMode,ShippingStatus status) {
		super();
		this.shippingRequests = shippingRequests;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.compactMode = compactMode;
		this.status = status;
		this.selectionHelper = AppSession.getInstance(activity);
	}
    /**
     * Scans from the start and removes only the first request whose id matches, then stops; a null
     * id or a null list removes nothing. notifyDataSetChanged runs in every case, including when
     * no match was found.
     */
    public void removeById(Long id){
        if(id!= null && shippingRequests!=null){
        	for(int i=0;i<shippingRequests.size();i++){
        		if(shippingRequests.get(i).getId().longValue()==id.longValue()){
        			shippingRequests.remove(i);
        			break;
        		}
        	}
        }
		this.notifyDataSetChanged();
    }
    
    //返回面单列表
    public List<ShippingRequest> getShippingRequests(){
    	// Returns the same list the adapter renders, not a copy, so changing it directly changes
    	// the rows after the next notify.
    	return this.shippingRequests;
    }

	/**
	 * Appends only those incoming requests whose id is not already in the list. Ids are compared
	 * against the rows already held, not against each other, so two incoming requests with the
	 * same id are both added. Example: held ids 1,2 and incoming ids 2,3 leave 1,2,3.
	 */
	public void addRequests(List<ShippingRequest> requests) {
		if (requests != null && this.shippingRequests != null) {
			// Collects new rows apart from the main list so the inner loop over
			// getShippingRequests is not changed while it runs, and the new rows are appended
			// together in their incoming order.
			List<ShippingRequest> list = new ArrayList<ShippingRequest>();
			for (ShippingRequest request : requests) {
				Boolean b = true;
				for (ShippingRequest req : this.getShippingRequests()) {
					if (request.getId().longValue() == req.getId().longValue()) {
						b = false;
						break;
					}
				}
				if (b==true){
					list.add(request);
				}
			}
			this.shippingRequests.addAll(list);
		}
		this.notifyDataSetChanged();
	}
    
	// 全选/全不选
	public void selectAll(boolean isSelected) {
		// Writes the flag onto every request; the compact rows' check boxes then pick it up when
		// notifyDataSetChanged makes createCompactView rebind them from isSelected.
		if (this.shippingRequests != null) {
			for (ShippingRequest req : this.shippingRequests) {
				req.setSelected(isSelected);
			}
		}
		this.notifyDataSetChanged();
	}
	
	// 获取选中的面单ID
	public List<Long> getSelectedIds() {
		// Ids come back in list order; an empty list is returned, never null, when nothing is
		// selected or the list is null.
		List<Long> results = new ArrayList<Long>();
		if (this.shippingRequests != null) {
			for (ShippingRequest req : this.shippingRequests) {
				if (req.isSelected()) {
					results.add(req.getId());
				}
			}
		}
		return results;
	}
	
	/**
	 * Returns false as soon as any selected request fails AppUtils.isStaleRequest, so it is true
	 * only when every selected request passes that check, when nothing is selected, or when the
	 * list is null.
	 */
	public boolean isSelectionValid() {
		if (this.shippingRequests != null) {
			for (ShippingRequest req : this.shippingRequests) {
				if (req.isSelected() && !AppUtils.isStaleRequest(req)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return this.shippingRequests != null ? this.shippingRequests.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0..size-1 return null instead of throwing.
		if (this.shippingRequests != null
				&& position >= 0
				&& position < this.shippingRequests.size()) {
			return this.shippingRequests.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (this.shippingRequests != null
				&& position >= 0
				&& position < this.shippingRequests.size()) {
			// Uses the request's own id as the row id, so a null id and an out-of-range position
			// both return 0.
			Long id = this.shippingRequests.get(position).getId();
			if (id != null) {
				return id;
			}
		}

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// compactMode is read on every call, so rows follow the current mode only when they are
		// rebound after setCompactMode.
		if (this.compactMode)
			return createCompactView(position, convertView,parent);
		else
			return createNormalView(position, convertView,parent);
	}
	
	/**
	 * Builds a detailed row. Clicking the mail number copies it, and clicking the sender phone
	 * places a call. Clicking the row itself marks the row, records its position and opens the
	 * order detail screen.
	 */
	private View createNormalView(final int position, View convertView,ViewGroup parent){
		NormalViewHolder holder = null;
		View rowView = convertView;
		// No recycled row: inflate the detailed layout, look up every widget once and keep them in
		// the tag for later binds.
		if (rowView==null) {
			holder = new NormalViewHolder();
			// The parent is passed as null, so the inflated root is not attached to the list view
			// here.
			rowView = this.inflater.inflate(
					AppResources.LayoutRes.item_shipping_request,
					null);
			holder.companyName = (TextView) rowView
					.findViewById(AppResources.IdRes.express_company_name);
			holder.companyLogo = (ImageView) rowView
					.findViewById(AppResources.IdRes.express_company_logo);
			holder.createTime = (TextView) rowView
					.findViewById(AppResources.IdRes.create_time);
			holder.mailNo = (TextView) rowView
					.findViewById(AppResources.IdRes.mail_no);
			holder.deliveryCode = (TextView) rowView
					.findViewById(AppResources.IdRes.delivery_code);
			holder.deliveryCodeLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.delivery_code_label);
			holder.orderIdLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.mail_no_label);
			holder.statusText = (TextView) rowView
					.findViewById(AppResources.IdRes.shipping_status);
			holder.senderName = (TextView) rowView
					.findViewById(AppResources.IdRes.sender_info);
			holder.senderAddress = (TextView) rowView
					.findViewById(AppResources.IdRes.sender_address);
			holder.receiverName = (TextView) rowView
					.findViewById(AppResources.IdRes.receiver_info);
			holder.receiverAddress = (TextView) rowView
					.findViewById(AppResources.IdRes.receiver_address);
			holder.remarkContainer = (View) rowView
					.findViewById(AppResources.IdRes.remark_layout);
			holder.senderPhone = (TextView) rowView
					.findViewById(AppResources.IdRes.sender_phone);
			holder.expressLayout = (LinearLayout) rowView
					.findViewById(AppResources.IdRes.express_type_layout);
			holder.expressFeeLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.express_type_label);
			holder.onlinePayLayout = (LinearLayout) rowView
					.findViewById(AppResources.IdRes.online_pay_layout);
			holder.onlinePayText = (TextView) rowView
					.findViewById(AppResources.IdRes.online_pay_text);
			holder.expressFeeValue = (TextView) rowView
					.findViewById(AppResources.IdRes.express_fee_text);
			holder.remarkText = (TextView) rowView
					.findViewById(AppResources.IdRes.remark_text);
			holder.subAccountLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.account_type);
			holder.userName = (TextView) rowView
					.findViewById(AppResources.IdRes.account_name);
			rowView.setTag(holder);
		} else {
			try {
				// The recycled row may come from compact mode and carry a CompactViewHolder; that
				// cast throws, and the catch inflates a fresh detailed row instead. The background
				// is reset because a click may have left the selected background on this row.
				holder = (NormalViewHolder) rowView.getTag();
				rowView.setBackgroundResource(AppResources.DrawableRes.list_item_bg);
			} catch (Exception e) {
				holder = new NormalViewHolder();
				rowView = this.inflater.inflate(
						AppResources.LayoutRes.item_shipping_request,
						null);
				holder.companyName = (TextView) rowView
						.findViewById(AppResources.IdRes.express_company_name);
				holder.companyLogo = (ImageView) rowView
						.findViewById(AppResources.IdRes.express_company_logo);
				holder.createTime = (TextView) rowView
						.findViewById(AppResources.IdRes.create_time);
				holder.mailNo = (TextView) rowView
						.findViewById(AppResources.IdRes.mail_no);
				holder.deliveryCode = (TextView) rowView
						.findViewById(AppResources.IdRes.delivery_code);
				holder.deliveryCodeLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.delivery_code_label);
				holder.orderIdLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.mail_no_label);
				holder.statusText = (TextView) rowView
						.findViewById(AppResources.IdRes.shipping_status);
				holder.senderName = (TextView) rowView
						.findViewById(AppResources.IdRes.sender_info);
				holder.senderAddress = (TextView) rowView
						.findViewById(AppResources.IdRes.sender_address);
				holder.receiverName = (TextView) rowView
						.findViewById(AppResources.IdRes.receiver_info);
				holder.receiverAddress = (TextView) rowView
						.findViewById(AppResources.IdRes.receiver_address);
				holder.remarkContainer = (View) rowView
						.findViewById(AppResources.IdRes.remark_layout);
				holder.senderPhone = (TextView) rowView
						.findViewById(AppResources.IdRes.sender_phone);
				holder.expressLayout = (LinearLayout) rowView
						.findViewById(AppResources.IdRes.express_type_layout);
				holder.expressFeeLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.express_type_label);
				holder.onlinePayLayout = (LinearLayout) rowView
						.findViewById(AppResources.IdRes.online_pay_layout);
				holder.onlinePayText = (TextView) rowView
						.findViewById(AppResources.IdRes.online_pay_text);
				holder.expressFeeValue = (TextView) rowView
						.findViewById(AppResources.IdRes.express_fee_text);
				holder.remarkText = (TextView) rowView
						.findViewById(AppResources.IdRes.remark_text);
				holder.subAccountLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.account_type);
				holder.userName = (TextView) rowView
						.findViewById(AppResources.IdRes.account_name);
				rowView.setTag(holder);
			}

		}
		// Captured as final so the click listeners made below refer to this row's request even
		// after the row is rebound.
		final ShippingRequest request = this.shippingRequests.get(position);
		
		// A NOMESSAGE request whose last update is three or more days old gets the stale colour.
		// Example: four days gives the stale colour and two days gives the default. Every branch
		// sets a background because a recycled row may still carry the previous request's colour.
		if (request.getShippingStatus()==ShippingStatus.NOMESSAGE) {
			if(AppUtils.daysBetween(request.getLastUpdateTime(),new Date())>=3){
				rowView.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.stale_request_bg));
			}else{
				rowView.setBackgroundResource(AppResources.DrawableRes.list_item_bg);
			}
		}else{
			rowView.setBackgroundResource(AppResources.DrawableRes.list_item_bg);
		}

		// A provider code that ExpCompanyEnum cannot match falls back to HTKY, so the name and
		// logo are never left unset.
		ExpCompanyEnum ece = ExpCompanyEnum.getEnum(request.getLogisticsProviderCode());
		if (ece == null) {
			ece = ExpCompanyEnum.HTKY;
		}
		//设置快递公司名称
		holder.companyName.setText(ece.getName());
		//设置快递公司图标
		AppUtils.setCompanyLogo(activity, ece, holder.companyLogo);
		//创建时间
		holder.createTime.setText(DateUtils.formatMinute(request.getCreateTime()));
		
		//显示交货码
		if(!StringUtil.isEmpty(request.getDeliveryCode())){
			// The delivery code label is shown only when a delivery code exists; the text is
			// cleared otherwise so a recycled row does not keep the previous code.
			holder.deliveryCodeLabel.setVisibility(View.VISIBLE);
			holder.deliveryCode.setText(request.getDeliveryCode());
		}else{
			holder.deliveryCodeLabel.setVisibility(View.GONE);
			holder.deliveryCode.setText("");
		}
		
		//显示运单号
		if(!StringUtil.isEmpty(request.geteShippingOrderString())){
			// A non-empty eShippingOrderString replaces the delivery code text even when the label
			// was just hidden. Example: no delivery code and an order string of "A1" leaves the
			// label gone but the text "A1".
			holder.deliveryCode.setText(request.geteShippingOrderString());
		}
		
		// 显示运单号或者订单号
		if (request.getShippingStatus() == ShippingStatus.NEWDRAFT) { // 新建草稿
			// A new draft has no mail number yet, so it shows its order id under the order label;
			// every other status shows the mail number.
			holder.orderIdLabel.setText("订单号：");
			holder.mailNo.setText(request.getOrderId());
		} else {
			holder.orderIdLabel.setText("运单号：");
			holder.mailNo.setText(request.getMailNo());
		}

		// The copy listener is set on every bind and reads getMailNo from the captured request,
		// whichever number is displayed.
		holder.mailNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cbm = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setPrimaryClip(ClipData
						.newPlainText("danhao", request.getMailNo()));
				Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		
		//是否显示面单状态
		if(this.status == ShippingStatus.ALL){//如果是全部面单，显示面单状态
			// The three draft-like statuses all show DRAFT's name; a null status leaves the text
			// as it was set before.
			holder.statusText.setVisibility(View.VISIBLE);
			if (request.getShippingStatus() != null) {
				if (request.getShippingStatus() == ShippingStatus.DRAFT
						|| request.getShippingStatus() ==ShippingStatus.NEWDRAFT || request.getShippingStatus()==ShippingStatus.NEEDDELIVERYCODE) {
					holder.statusText.setText(ShippingStatus.DRAFT.getName());
				} else {
					holder.statusText.setText(request.getShippingStatus().getName());
				}
			}
		}
		//寄件人姓名和手机号
		String from = "";
		// Name and phone are joined with two spaces. Example: name "Li" and phone "138" give "Li
		// 138"; with no name the text starts with the two spaces.
		if (request.getSenderMan() != null) {
			from = request.getSenderMan();
		}

		// The dial listener is set only when a phone exists and is cleared otherwise, so a
		// recycled row cannot call the previous row's sender.
		if (request.getSenderManPhone() != null) {
			from = from + "  " + request.getSenderManPhone();
			// 如果有电话号码，拨打电话
			holder.senderPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The notifier is called on every tap. Without call permission the tap only
					// asks for it and places no call, so the user has to tap again after granting.
					LogisticsNotifier.getInstance().notifyStatus(activity,AppResources.StringRes2.call_sender_event);
					boolean hasPermission = PermissionUtil.hasCallPermission(activity);
					if(!hasPermission){
						PermissionUtil.requestCallPermission(activity);
					}else{
						// ACTION_CALL dials the sender's number at once rather than opening the
						// dialer for confirmation.
						activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ request.getSenderManPhone())));
					}
				}
			});
		} else {
			holder.senderPhone.setOnClickListener(null);
		}
		holder.senderName.setText(from);
		
		//寄件人地址
		String fromAddress = "";

		// Province, city, area and street are joined with no separator, and any null part is
		// skipped.
		if (request.getSenderProvince() != null) {
			fromAddress = fromAddress + request.getSenderProvince();
		}

		if (request.getSenderCity() != null) {
			fromAddress = fromAddress + request.getSenderCity();
		}

		if (request.getSenderArea() != null) {
			fromAddress = fromAddress + request.getSenderArea();
		}

		if (request.getSenderManAddress() != null)
			fromAddress = fromAddress + request.getSenderManAddress();

		holder.senderAddress.setText(fromAddress);

		// 收件人
		String to = "";

		// Receiver text uses the same name, two spaces and phone format as the sender, but nothing
		// here makes it clickable.
		if (request.getReceiverMan() != null) {
			to = request.getReceiverMan();
		}
		if (request.getReceiverManPhone() != null)
			to = to + "  " + request.getReceiverManPhone();

		holder.receiverName.setText(to);

		// 收件人地址
		String toAddress = "";

		if (request.getReceiverProvince() != null) {
			toAddress = toAddress + request.getReceiverProvince();
		}

		if (request.getReceiverCity() != null) {
			toAddress = toAddress + request.getReceiverCity();
		}

		if (request.getReceiverArea() != null) {
			toAddress = toAddress + request.getReceiverArea();
		}

		if (request.getReceiverManAddress() != null)
			toAddress = toAddress + request.getReceiverManAddress();

		holder.receiverAddress.setText(toAddress);

		// 设置增值类型标签
		if (ExpressConverter.isValueAddedType(request.getExpressType())) {
			// The fee row is shown only for value-added express types; showFeeViews fills the
			// label and the value from the express type and special money.
			holder.expressLayout.setVisibility(View.VISIBLE);

			ExpressConverter.showFeeViews(activity, request.getExpressType(),
					request.getSpecialMoney(), holder.expressFeeLabel,
					holder.expressFeeValue);
		} else {
			holder.expressLayout.setVisibility(View.GONE);
		}
		
		//线上支付
		if((!TextUtils.isEmpty(request.getUdf8())) && !TextUtils.equals(request.getUdf8(), "0.0")){
			// The online-pay row is hidden only for an empty udf8 or the exact string "0.0".
			// Example: "12.5" shows the amount in the text, while "0" would still show because
			// only "0.0" is matched.
			holder.onlinePayLayout.setVisibility(View.VISIBLE);
			holder.onlinePayText.setText("线上支付：" + request.getUdf8() + "元");
		}
		else{
			holder.onlinePayLayout.setVisibility(View.GONE);
		}
		
		// 是否有备注
		if (StringUtil.isEmpty(request.getRemark())) {
			// The container is hidden when there is no remark, and the text is set before showing
			// it, so a recycled row never shows a stale remark.
			holder.remarkContainer.setVisibility(View.GONE);
		} else {
			holder.remarkText.setText(request.getRemark());
			holder.remarkContainer.setVisibility(View.VISIBLE);
		}
		
		// The row is marked as a sub-account only when userId is non-null, non-zero, mainId is
		// non-null and the two differ. Example: userId 5 and mainId 3 give sub-account; userId 5
		// and a null mainId give main account.
		if (request.getUserId()!=null && request.getUserId()!=0 && request.getMainId() != null && request.getUserId().longValue() != request.getMainId().longValue()) {
			holder.subAccountLabel.setText("[子账号]");
		}else
			holder.subAccountLabel.setText("[主账号]");
		
		//显示账号信息
		if(!StringUtil.isEmpty(request.getUdf5())){
			// udf5 wins over username, and the text is set to empty when both are missing so the
			// recycled row's name is cleared.
			holder.userName.setText(request.getUdf5());
		} else if (!StringUtil.isEmpty(request.getUsername())) {
			holder.userName.setText(request.getUsername());
		}else{
			holder.userName.setText("");
		}
		
		
		// A final copy of the row, because rowView is reassigned above and the inner listener can
		// only capture a final variable.
		final View rowView1 = rowView; 
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gives the clicked row the selected background, which the background reset on the
				// next bind clears, and records the position before opening the detail screen.
				// Passing the request through putExtra requires ShippingRequest to be Serializable
				// or Parcelable.
				rowView1.setBackgroundResource(AppResources.DrawableRes.list_item_selected_bg);
				selectionHelper.setPrintCount(position);
				Intent intent = new Intent(activity,
						OrderDetailActivity.class);
				intent.putExtra("ShippingRequestVO", request);
				activity.startActivity(intent);
			}
		});
		
		return rowView;
	}
	/**
	 * 紧凑模式的视图缓存
	 */
	public final class CompactViewHolder {
		/**
		 * Widgets of the compact layout; unlike NormalViewHolder it has a check box and no sender
		 * phone or online-pay widgets.
		 */
		public ImageView companyLogo;
		public TextView companyName;
		public TextView createTime;
		public TextView deliveryCode;
		public TextView deliveryCodeLabel;
		public TextView mailNo;
		public TextView orderIdLabel;
		public TextView statusText;
		public TextView senderInfo;
		public TextView senderAddress;
		public TextView receiverInfo;
		public TextView receiverAddress;
		public View remarkContainer;
		public LinearLayout expressLayout;
		public TextView expressFeeValue;
		public TextView expressFeeLabel;
		public TextView remarkText;
		public CheckBox selectCheckBox;
		public TextView accountType;
		public TextView userName;
	}
	/**
	 * 紧凑模式，点击行可勾选面单
	 */
	private View createCompactView(int position, View convertView,ViewGroup parent){
		// Builds a compact row in which a tap toggles the check box and the request's selected
		// flag instead of opening a detail screen.
		CompactViewHolder holder = null;
		View rowView = convertView;
		// No recycled row: inflate the check-box layout and cache its widgets in a
		// CompactViewHolder tag.
		if (rowView == null) {
			holder = new CompactViewHolder();
			rowView = this.inflater.inflate(
					AppResources.LayoutRes.item_shipping_request_check,
					null);
			holder.companyName = (TextView) rowView
					.findViewById(AppResources.IdRes.express_company_name);
			holder.companyLogo = (ImageView) rowView
					.findViewById(AppResources.IdRes.express_company_logo);
			holder.createTime = (TextView) rowView
					.findViewById(AppResources.IdRes.create_time);
			holder.deliveryCode = (TextView) rowView
					.findViewById(AppResources.IdRes.delivery_code);
			holder.deliveryCodeLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.delivery_code_label);
			holder.mailNo = (TextView) rowView
					.findViewById(AppResources.IdRes.mail_no);
			holder.orderIdLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.mail_no_label);
			holder.statusText = (TextView) rowView
					.findViewById(AppResources.IdRes.shipping_status);
			holder.senderInfo = (TextView) rowView
					.findViewById(AppResources.IdRes.sender_info);
			holder.senderAddress = (TextView) rowView
					.findViewById(AppResources.IdRes.sender_address);
			holder.receiverInfo = (TextView) rowView
					.findViewById(AppResources.IdRes.receiver_info);
			holder.receiverAddress = (TextView) rowView
					.findViewById(AppResources.IdRes.receiver_address);
			holder.remarkContainer = rowView
					.findViewById(AppResources.IdRes.remark_layout);
			holder.expressLayout = (LinearLayout) rowView
					.findViewById(AppResources.IdRes.express_type_layout);
			// Here expressFeeValue holds express_type_label and expressFeeLabel holds
			// express_fee_text, the reverse of NormalViewHolder. The showFeeViews call below
			// passes them in the swapped order, so each widget gets the same argument it gets in
			// normal mode.
			holder.expressFeeValue  = (TextView) rowView
					.findViewById(AppResources.IdRes.express_type_label);
			holder.expressFeeLabel = (TextView) rowView
					.findViewById(AppResources.IdRes.express_fee_text);
			holder.remarkText = (TextView) rowView
					.findViewById(AppResources.IdRes.remark_text);
			holder.selectCheckBox = (CheckBox) rowView
					.findViewById(AppResources.IdRes.select_check_box);
			holder.accountType = (TextView) rowView
					.findViewById(AppResources.IdRes.account_type);
			holder.userName = (TextView) rowView
					.findViewById(AppResources.IdRes.account_name);
			rowView.setTag(holder);
		} else {
			try {
				// A row recycled from normal mode carries a NormalViewHolder, so the cast throws
				// and the catch inflates a fresh compact row.
				holder = (CompactViewHolder) rowView.getTag();
			} catch (Exception e) {
				holder = new CompactViewHolder();
				rowView = this.inflater.inflate(
						AppResources.LayoutRes.item_shipping_request_check,
						null);
				holder.companyName = (TextView) rowView
						.findViewById(AppResources.IdRes.express_company_name);
				holder.companyLogo = (ImageView) rowView
						.findViewById(AppResources.IdRes.express_company_logo);
				holder.createTime = (TextView) rowView
						.findViewById(AppResources.IdRes.create_time);
				holder.deliveryCode = (TextView) rowView
						.findViewById(AppResources.IdRes.delivery_code);
				holder.deliveryCodeLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.delivery_code_label);
				holder.mailNo = (TextView) rowView
						.findViewById(AppResources.IdRes.mail_no);
				holder.orderIdLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.mail_no_label);
				holder.statusText = (TextView) rowView
						.findViewById(AppResources.IdRes.shipping_status);
				holder.senderInfo = (TextView) rowView
						.findViewById(AppResources.IdRes.sender_info);
				holder.senderAddress = (TextView) rowView
						.findViewById(AppResources.IdRes.sender_address);
				holder.receiverInfo = (TextView) rowView
						.findViewById(AppResources.IdRes.receiver_info);
				holder.receiverAddress = (TextView) rowView
						.findViewById(AppResources.IdRes.receiver_address);
				holder.remarkContainer = rowView
						.findViewById(AppResources.IdRes.remark_layout);
				holder.expressLayout = (LinearLayout) rowView
						.findViewById(AppResources.IdRes.express_type_layout);
				holder.expressFeeValue  = (TextView) rowView
						.findViewById(AppResources.IdRes.express_type_label);
				holder.expressFeeLabel = (TextView) rowView
						.findViewById(AppResources.IdRes.express_fee_text);
				holder.remarkText = (TextView) rowView
						.findViewById(AppResources.IdRes.remark_text);
				holder.selectCheckBox = (CheckBox) rowView
						.findViewById(AppResources.IdRes.select_check_box);
				holder.accountType = (TextView) rowView
						.findViewById(AppResources.IdRes.account_type);
				holder.userName = (TextView) rowView
						.findViewById(AppResources.IdRes.account_name);
				rowView.setTag(holder);
			}
		}
		final ShippingRequest request = this.shippingRequests.get(position);
		
		// Same stale rule as the detailed row: NOMESSAGE with a last update three or more days old
		// gets the stale colour, and every other case resets the default background.
		if (request.getShippingStatus()==ShippingStatus.NOMESSAGE) {
			if(AppUtils.daysBetween(request.getLastUpdateTime(),new Date())>=3){
				rowView.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.stale_request_bg));
			}else{
				rowView.setBackgroundResource(AppResources.DrawableRes.list_item_bg);
			}
		}else{
			rowView.setBackgroundResource(AppResources.DrawableRes.list_item_bg);
		}

		ExpCompanyEnum ece = ExpCompanyEnum.getEnum(request.getLogisticsProviderCode());
		if (ece == null) {
			ece = ExpCompanyEnum.HTKY;
		}
		//设置快递公司名称
		holder.companyName.setText(ece.getName());
		//设置快递公司图标
		AppUtils.setCompanyLogo(activity, ece, holder.companyLogo);
		//创建时间
		holder.createTime.setText(DateUtils.formatMinute(request.getCreateTime()));
		
		//显示交货码
		if(!StringUtil.isEmpty(request.getDeliveryCode())){
			holder.deliveryCodeLabel.setVisibility(View.VISIBLE);
			holder.deliveryCode.setText(request.getDeliveryCode());
		}else{
			holder.deliveryCodeLabel.setVisibility(View.GONE);
			holder.deliveryCode.setText("");
		}
		
		//显示运单号
		if(!StringUtil.isEmpty(request.geteShippingOrderString())){
			holder.deliveryCode.setText(request.geteShippingOrderString());
		}
		
		// 显示运单号或者订单号
		if (request.getShippingStatus() == ShippingStatus.NEWDRAFT) { // 新建草稿
			holder.orderIdLabel.setText("订单号：");
			holder.mailNo.setText(request.getOrderId());
		} else {
			holder.orderIdLabel.setText("运单号：");
			holder.mailNo.setText(request.getMailNo());
		}

		holder.mailNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cbm = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setPrimaryClip(ClipData
						.newPlainText("danhao", request.getMailNo()));
				Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		
		//是否显示面单状态
		if(this.status == ShippingStatus.ALL){//如果是全部面单，显示面单状态
			holder.statusText.setVisibility(View.VISIBLE);
			if (request.getShippingStatus() != null) {
				if (request.getShippingStatus() == ShippingStatus.DRAFT
						|| request.getShippingStatus() ==ShippingStatus.NEWDRAFT || request.getShippingStatus()==ShippingStatus.NEEDDELIVERYCODE) {
					holder.statusText.setText(ShippingStatus.DRAFT.getName());
				} else {
					holder.statusText.setText(request.getShippingStatus().getName());
				}
			}
		}
		//寄件人姓名和手机号
		String from = "";

		if (request.getSenderMan() != null) {
			from = request.getSenderMan();
		}

		// In compact mode the phone is only shown as text; no call listener is attached.
		if (request.getSenderManPhone() != null) {
			from = from + "  " + request.getSenderManPhone();
		}

		holder.senderInfo.setText(from);
		
		//寄件人地址
		String fromAddress = "";

		if (request.getSenderProvince() != null) {
			fromAddress = fromAddress + request.getSenderProvince();
		}

		if (request.getSenderCity() != null) {
			fromAddress = fromAddress + request.getSenderCity();
		}

		if (request.getSenderArea() != null) {
			fromAddress = fromAddress + request.getSenderArea();
		}

		if (request.getSenderManAddress() != null)
			fromAddress = fromAddress + request.getSenderManAddress();

		holder.senderAddress.setText(fromAddress);

		// 收件人
		String to = "";

		if (request.getReceiverMan() != null) {
			to = request.getReceiverMan();
		}
		if (request.getReceiverManPhone() != null)
			to = to + "  " + request.getReceiverManPhone();

		holder.receiverInfo.setText(to);

		// 收件人地址
		String toAddress = "";

		if (request.getReceiverProvince() != null) {
			toAddress = toAddress + request.getReceiverProvince();
		}

		if (request.getReceiverCity() != null) {
			toAddress = toAddress + request.getReceiverCity();
		}

		if (request.getReceiverArea() != null) {
			toAddress = toAddress + request.getReceiverArea();
		}

		if (request.getReceiverManAddress() != null)
			toAddress = toAddress + request.getReceiverManAddress();

		holder.receiverAddress.setText(toAddress);

		// 设置增值类型标签
		if (ExpressConverter.isValueAddedType(request.getExpressType())) {
			holder.expressLayout.setVisibility(View.VISIBLE);
			
			// Passing expressFeeValue before expressFeeLabel puts the express_type_label widget
			// third and the express_fee_text widget fourth, the same order createNormalView uses.
			ExpressConverter.showFeeViews(activity, request.getExpressType(),
					request.getSpecialMoney(), holder.expressFeeValue,
					holder.expressFeeLabel);
		} else {
			holder.expressLayout.setVisibility(View.GONE);
		}

		// 是否有备注
		if (StringUtil.isEmpty(request.getRemark())) {
			holder.remarkContainer.setVisibility(View.GONE);
		} else {
			holder.remarkText.setText(request.getRemark());
			holder.remarkContainer.setVisibility(View.VISIBLE);
		}

		//显示账号信息
		if (request.getUserId()!=null && request.getUserId() != 0 && request.getMainId() != null && request.getUserId().longValue() != request.getMainId().longValue()) {
			holder.accountType.setText("[子账号]");
		}else
			holder.accountType.setText("[主账号]");
		
		if(!StringUtil.isEmpty(request.getUdf5())){
			holder.userName.setText(request.getUdf5());
		} else if (!StringUtil.isEmpty(request.getUsername())) {
			holder.userName.setText(request.getUsername());
		}else{
			holder.userName.setText("");
		}
		
		// The box is bound from the model on every rebind, which is how selectAll and a recycled
		// row both end up showing the right state.
		holder.selectCheckBox.setChecked(request.isSelected());
		
		final CompactViewHolder capturedHolder = holder; 
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the box's current state and writes it to the request. Example: an
				// unchecked box becomes checked and the request becomes selected, so
				// getSelectedIds includes it without a notify.
				boolean state = !capturedHolder.selectCheckBox.isChecked();
				capturedHolder.selectCheckBox.setChecked(state);
				request.setSelected(state);
			}
		});
		
		return rowView;
	}

	/**
	 * Only changes the flag; rows already on screen keep their layout until the caller calls
	 * notifyDataSetChanged so getView rebuilds them.
	 */
	public void setCompactMode(boolean mode) {
		this.compactMode = mode;
	}

	/**
	 * Widgets of the detailed layout, cached as the row tag so rebinding skips findViewById.
	 */
	public final class NormalViewHolder {
		public ImageView companyLogo;
		public TextView companyName;
		public TextView createTime;
		public TextView deliveryCode;
		public TextView deliveryCodeLabel;
		public TextView mailNo;
		public TextView orderIdLabel;
		public TextView statusText;
		public TextView senderName;
		public TextView senderAddress;
		public TextView receiverName;
		public TextView receiverAddress;
		public View remarkContainer;
		/**
		 * Tap target for calling the sender; its listener is replaced or cleared on every bind.
		 */
		public TextView senderPhone;
		public LinearLayout expressLayout;
		public TextView expressFeeLabel;
		public LinearLayout onlinePayLayout;
		public TextView onlinePayText;
		public TextView expressFeeValue;
		public TextView remarkText;
		public TextView subAccountLabel;
		public TextView userName;
		
	}
}
