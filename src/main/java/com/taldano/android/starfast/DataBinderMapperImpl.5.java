package com.taldano.android.starfast;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.DialogSelectTimeBindingImpl;
import com.taldano.android.starfast.databinding.DialogSendTransferMsgBindingImpl;
import com.taldano.android.starfast.databinding.DialogSignNotOutboundBindingImpl;
import com.taldano.android.starfast.databinding.DialogSiteLimitWarnBindingImpl;
import com.taldano.android.starfast.databinding.DialogSiteLockedBindingImpl;
import com.taldano.android.starfast.databinding.DialogSiteReviewResultBindingImpl;
import com.taldano.android.starfast.databinding.DialogSyncSiteInfoBindingImpl;
import com.taldano.android.starfast.databinding.DialogTransactionPwdBindingImpl;
import com.taldano.android.starfast.databinding.DialogVideoBindingImpl;
import com.taldano.android.starfast.databinding.DialogWebTipBindingImpl;
import com.taldano.android.starfast.databinding.DialogYunhuPhoneCallTipsBindingImpl;
import com.taldano.android.starfast.databinding.DiscoveryBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewDeviceBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewNoStaffBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewRechargeBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewSadBindingImpl;
import com.taldano.android.starfast.databinding.EmptyViewSearchBindingImpl;
import com.taldano.android.starfast.databinding.ErrorViewBindingImpl;
import com.taldano.android.starfast.databinding.ErrorViewLogisticsDetailBindingImpl;
import com.taldano.android.starfast.databinding.ErrorViewSearchBindingImpl;
import com.taldano.android.starfast.databinding.ExoCustomPlaybackControlViewBindingImpl;
import com.taldano.android.starfast.databinding.ExpressCenterBindingImpl;
import com.taldano.android.starfast.databinding.ExpressManageBindingImpl;
import com.taldano.android.starfast.databinding.FooterViewBindingImpl;
import com.taldano.android.starfast.databinding.FragmentBindAllianceSettingBindingImpl;
import com.taldano.android.starfast.databinding.FragmentContainerBindingImpl;
import com.taldano.android.starfast.databinding.FragmentExceptionUploadBindingImpl;
import com.taldano.android.starfast.databinding.FragmentInstructionsBindingImpl;
import com.taldano.android.starfast.databinding.FragmentInventoryNotOutBoundBindingImpl;
import com.taldano.android.starfast.databinding.FragmentMessageTemplateBindingImpl;
import com.taldano.android.starfast.databinding.FragmentPackageBindingImpl;
import com.taldano.android.starfast.databinding.FragmentPendingHandleBindingImpl;
import com.taldano.android.starfast.databinding.FragmentProblemPhotoBindingImpl;
import com.taldano.android.starfast.databinding.FragmentProblemScanBindingImpl;
import com.taldano.android.starfast.databinding.FragmentQrcodeEditBindingImpl;
import com.taldano.android.starfast.databinding.FragmentRealNameBindingImpl;
import com.taldano.android.starfast.databinding.FragmentSplashBindingImpl;
import com.taldano.android.starfast.databinding.FragmentSuggestionBindingImpl;
import com.taldano.android.starfast.databinding.FragmentWaybillDetailBindingImpl;
import com.taldano.android.starfast.databinding.FragmentWaybillLogisticsBindingImpl;
import com.taldano.android.starfast.databinding.FragmentWaybillOperateBindingImpl;
import com.taldano.android.starfast.databinding.FragmentYhcustomRecordBindingImpl;
import com.taldano.android.starfast.databinding.FullWidthPhotoBindingImpl;
import com.taldano.android.starfast.databinding.HistoryDetailFragmentBindingImpl;
import com.taldano.android.starfast.databinding.HistoryIndexLayoutBindingImpl;
import com.taldano.android.starfast.databinding.HistoryResendDialogLayoutBindingImpl;
import com.taldano.android.starfast.databinding.HistorySearchResultActivityBindingImpl;
import com.taldano.android.starfast.databinding.HomeBindingImpl;
import com.taldano.android.starfast.databinding.HomeFunctionEditBindingImpl;

/**
 * Maps data-binding layout indexes to their binding classes. Only the indexes 151 to 200 are
 * handled here, fifty entries with one binding class each. Each index, tag string and class must
 * stay in agreement, because nothing else ties them together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for an internal layout index after checking the root view's tag.
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // The switch keys on the internal index, not on the resource id. Every case either returns or
    // throws, so control never falls from one case into the next. Only an index outside the listed
    // cases reaches the code after the switch.
    switch(layoutId) {
        // Each case follows the same rule. The root view's tag must be exactly "layout/<name>_0"
        // for that index. If it is, a new binding is built on the view. Otherwise an
        // IllegalArgumentException is thrown.
        case 151: {
          // The literal is the receiver of equals, so a null tag does not throw a
          // NullPointerException here. It simply fails the match and ends up in the throw below
          // with "Received: null".
          if ("layout/dialog_select_time_0".equals(tag)) {
            // A new binding object is built on every call. Nothing here caches or reuses an
            // earlier binding for the same view.
            return new DialogSelectTimeBindingImpl(component, view);
          }
          // A wrong or missing tag means the view does not belong to this layout. Failing here
          // keeps a binding from being attached to a view tree it does not fit. The message puts
          // the received tag into the text so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for dialog_select_time is invalid. Received: " + tag);
        }
        case 152: {
          if ("layout/dialog_send_transfer_msg_0".equals(tag)) {
            return new DialogSendTransferMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_transfer_msg is invalid. Received: " + tag);
        }
        case 153: {
          if ("layout/dialog_sign_not_outbound_0".equals(tag)) {
            return new DialogSignNotOutboundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_not_outbound is invalid. Received: " + tag);
        }
        case 154: {
          if ("layout/dialog_site_limit_warn_0".equals(tag)) {
            return new DialogSiteLimitWarnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_site_limit_warn is invalid. Received: " + tag);
        }
        case 155: {
          if ("layout/dialog_site_locked_0".equals(tag)) {
            return new DialogSiteLockedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_site_locked is invalid. Received: " + tag);
        }
        case 156: {
          if ("layout/dialog_site_review_result_0".equals(tag)) {
            return new DialogSiteReviewResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_site_review_result is invalid. Received: " + tag);
        }
        case 157: {
          if ("layout/dialog_sync_site_info_0".equals(tag)) {
            return new DialogSyncSiteInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sync_site_info is invalid. Received: " + tag);
        }
        case 158: {
          if ("layout/dialog_transaction_pwd_0".equals(tag)) {
            return new DialogTransactionPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transaction_pwd is invalid. Received: " + tag);
        }
        case 159: {
          if ("layout/dialog_video_0".equals(tag)) {
            return new DialogVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video is invalid. Received: " + tag);
        }
        case 160: {
          if ("layout/dialog_web_tip_0".equals(tag)) {
            return new DialogWebTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_tip is invalid. Received: " + tag);
        }
        case 161: {
          if ("layout/dialog_yunhu_phone_call_tips_0".equals(tag)) {
            return new DialogYunhuPhoneCallTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_yunhu_phone_call_tips is invalid. Received: " + tag);
        }
        // Tags are compared whole, not by prefix. A view tagged "layout/discovery_1" does not
        // match, because the suffix must be "_0".
        case 162: {
          if ("layout/discovery_0".equals(tag)) {
            return new DiscoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery is invalid. Received: " + tag);
        }
        case 163: {
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        case 164: {
          if ("layout/empty_view_device_0".equals(tag)) {
            return new EmptyViewDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_device is invalid. Received: " + tag);
        }
        case 165: {
          if ("layout/empty_view_no_staff_0".equals(tag)) {
            return new EmptyViewNoStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_no_staff is invalid. Received: " + tag);
        }
        case 166: {
          if ("layout/empty_view_recharge_0".equals(tag)) {
            return new EmptyViewRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_recharge is invalid. Received: " + tag);
        }
        case 167: {
          if ("layout/empty_view_sad_0".equals(tag)) {
            return new EmptyViewSadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_sad is invalid. Received: " + tag);
        }
        case 168: {
          if ("layout/empty_view_search_0".equals(tag)) {
            return new EmptyViewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view_search is invalid. Received: " + tag);
        }
        // The tag string and the exception text must both use the layout file name as written. If
        // the layout is renamed, both strings and the class must change together, or every
        // inflation of it will throw.
        case 169: {
          if ("layout/error_view_0".equals(tag)) {
            return new ErrorViewBindingImpl(component, view);
          }
          // The indexes run without gaps in the same alphabetical order as the layout names.
          // Inserting a new layout in the middle shifts every later index. Any table that hands
          // these numbers in must then be updated to match.
          throw new IllegalArgumentException("The tag for error_view is invalid. Received: " + tag);
        }
        case 170: {
          if ("layout/error_view_logistics_detail_0".equals(tag)) {
            return new ErrorViewLogisticsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_view_logistics_detail is invalid. Received: " + tag);
        }
        case 171: {
          if ("layout/error_view_search_0".equals(tag)) {
            return new ErrorViewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_view_search is invalid. Received: " + tag);
        }
        case 172: {
          if ("layout/exo_custom_playback_control_view_0".equals(tag)) {
            return new ExoCustomPlaybackControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_custom_playback_control_view is invalid. Received: " + tag);
        }
        case 173: {
          if ("layout/express_center_0".equals(tag)) {
            return new ExpressCenterBindingImpl(component, view);
          }
          // This is the highest index handled here. A layout added after home_function_edit needs
          // its own case with index 201, its tag and its class. Without that case it falls through
          // to the null return.
          throw new IllegalArgumentException("The tag for express_center is invalid. Received: " + tag);
        }
        case 174: {
          if ("layout/express_manage_0".equals(tag)) {
            return new ExpressManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for express_manage is invalid. Received: " + tag);
        }
        case 175: {
          if ("layout/footer_view_0".equals(tag)) {
            return new FooterViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_view is invalid. Received: " + tag);
        }
        case 176: {
          if ("layout/fragment_bind_alliance_setting_0".equals(tag)) {
            return new FragmentBindAllianceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_alliance_setting is invalid. Received: " + tag);
        }
        case 177: {
          if ("layout/fragment_container_0".equals(tag)) {
            return new FragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
        }
        case 178: {
          if ("layout/fragment_exception_upload_0".equals(tag)) {
            return new FragmentExceptionUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exception_upload is invalid. Received: " + tag);
        }
        case 179: {
          if ("layout/fragment_instructions_0".equals(tag)) {
            return new FragmentInstructionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instructions is invalid. Received: " + tag);
        }
        case 180: {
          if ("layout/fragment_inventory_not_out_bound_0".equals(tag)) {
            return new FragmentInventoryNotOutBoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory_not_out_bound is invalid. Received: " + tag);
        }
        case 181: {
          if ("layout/fragment_message_template_0".equals(tag)) {
            return new FragmentMessageTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_template is invalid. Received: " + tag);
        }
        case 182: {
          if ("layout/fragment_package_0".equals(tag)) {
            return new FragmentPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package is invalid. Received: " + tag);
        }
        case 183: {
          if ("layout/fragment_pending_handle_0".equals(tag)) {
            return new FragmentPendingHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_handle is invalid. Received: " + tag);
        }
        case 184: {
          if ("layout/fragment_problem_photo_0".equals(tag)) {
            return new FragmentProblemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_photo is invalid. Received: " + tag);
        }
        case 185: {
          if ("layout/fragment_problem_scan_0".equals(tag)) {
            return new FragmentProblemScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_scan is invalid. Received: " + tag);
        }
        case 186: {
          if ("layout/fragment_qrcode_edit_0".equals(tag)) {
            return new FragmentQrcodeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qrcode_edit is invalid. Received: " + tag);
        }
        case 187: {
          if ("layout/fragment_real_name_0".equals(tag)) {
            return new FragmentRealNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_real_name is invalid. Received: " + tag);
        }
        case 188: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case 189: {
          if ("layout/fragment_suggestion_0".equals(tag)) {
            return new FragmentSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_suggestion is invalid. Received: " + tag);
        }
        case 190: {
          if ("layout/fragment_waybill_detail_0".equals(tag)) {
            return new FragmentWaybillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill_detail is invalid. Received: " + tag);
        }
        case 191: {
          if ("layout/fragment_waybill_logistics_0".equals(tag)) {
            return new FragmentWaybillLogisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill_logistics is invalid. Received: " + tag);
        }
        case 192: {
          if ("layout/fragment_waybill_operate_0".equals(tag)) {
            return new FragmentWaybillOperateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill_operate is invalid. Received: " + tag);
        }
        case 193: {
          if ("layout/fragment_yhcustom_record_0".equals(tag)) {
            return new FragmentYhcustomRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_yhcustom_record is invalid. Received: " + tag);
        }
        case 194: {
          if ("layout/full_width_photo_0".equals(tag)) {
            return new FullWidthPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_width_photo is invalid. Received: " + tag);
        }
        case 195: {
          if ("layout/history_detail_fragment_0".equals(tag)) {
            return new HistoryDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_detail_fragment is invalid. Received: " + tag);
        }
        case 196: {
          if ("layout/history_index_layout_0".equals(tag)) {
            return new HistoryIndexLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_index_layout is invalid. Received: " + tag);
        }
        case 197: {
          if ("layout/history_resend_dialog_layout_0".equals(tag)) {
            return new HistoryResendDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_resend_dialog_layout is invalid. Received: " + tag);
        }
        case 198: {
          if ("layout/history_search_result_activity_0".equals(tag)) {
            return new HistorySearchResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_search_result_activity is invalid. Received: " + tag);
        }
        case 199: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
        case 200: {
          if ("layout/home_function_edit_0".equals(tag)) {
            return new HomeFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_function_edit is invalid. Received: " + tag);
        }
    }
    // Reached only for an index with no case above, never for a bad tag, since that throws.
    // Callers get null rather than an exception and must check for it before using the result.
    return null;
  }

}
