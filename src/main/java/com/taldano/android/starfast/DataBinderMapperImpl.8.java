package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.PhotoFailListItemBindingImpl;
import com.taldano.android.starfast.databinding.PopChoosePrintTypeBindingImpl;
import com.taldano.android.starfast.databinding.PopChoosePrintTypeItemBindingImpl;
import com.taldano.android.starfast.databinding.PopChooseWithdrawTypeBindingImpl;
import com.taldano.android.starfast.databinding.PopChooseWithdrawTypeItemBindingImpl;
import com.taldano.android.starfast.databinding.PopCommFilterBindingImpl;
import com.taldano.android.starfast.databinding.PopItemChildViewBindingImpl;
import com.taldano.android.starfast.databinding.PopItemLayoutBindingImpl;
import com.taldano.android.starfast.databinding.PopupCopyBindingImpl;
import com.taldano.android.starfast.databinding.ProblemHistoryDetailBindingImpl;
import com.taldano.android.starfast.databinding.ProblemRecordDetailBindingImpl;
import com.taldano.android.starfast.databinding.ProblemUploadListItemBindingImpl;
import com.taldano.android.starfast.databinding.ProblemUploadRecordBindingImpl;
import com.taldano.android.starfast.databinding.PwdSettingBindingImpl;
import com.taldano.android.starfast.databinding.RechargeIntroductionLayoutBindingImpl;
import com.taldano.android.starfast.databinding.RegisterLaiquBindingImpl;
import com.taldano.android.starfast.databinding.RejectScanBindingImpl;
import com.taldano.android.starfast.databinding.ScanListItemInBoundBindingImpl;
import com.taldano.android.starfast.databinding.ScanListItemOutBoundBindingImpl;
import com.taldano.android.starfast.databinding.SearchLocationBindingImpl;
import com.taldano.android.starfast.databinding.SettingBindingImpl;
import com.taldano.android.starfast.databinding.SettingSpecialDispatchBindingImpl;
import com.taldano.android.starfast.databinding.ShakeControlBindingImpl;
import com.taldano.android.starfast.databinding.ShelfEditBindingImpl;
import com.taldano.android.starfast.databinding.ShelfListBindingImpl;
import com.taldano.android.starfast.databinding.ShelfListItemBindingImpl;
import com.taldano.android.starfast.databinding.ShelfPrintBindingImpl;
import com.taldano.android.starfast.databinding.SingleChoiceDialogBindingImpl;
import com.taldano.android.starfast.databinding.SingleChoiceDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.SiteEditBindingImpl;
import com.taldano.android.starfast.databinding.SiteInfoBindingImpl;
import com.taldano.android.starfast.databinding.SiteRegisterSuccessBindingImpl;
import com.taldano.android.starfast.databinding.SmsHistoryActivityBindingImpl;
import com.taldano.android.starfast.databinding.SmsSearchActivityBindingImpl;
import com.taldano.android.starfast.databinding.SmsVerifyBindingImpl;
import com.taldano.android.starfast.databinding.SplashBindingImpl;
import com.taldano.android.starfast.databinding.StatisticListItemBindingImpl;
import com.taldano.android.starfast.databinding.StatisticsBindingImpl;
import com.taldano.android.starfast.databinding.StatisticsDetailBindingImpl;
import com.taldano.android.starfast.databinding.StatisticsDetailListItemBindingImpl;
import com.taldano.android.starfast.databinding.TagListBindingImpl;
import com.taldano.android.starfast.databinding.TagListItemBindingImpl;
import com.taldano.android.starfast.databinding.TagManageBindingImpl;
import com.taldano.android.starfast.databinding.TagSortBindingImpl;
import com.taldano.android.starfast.databinding.TagSortListItemBindingImpl;
import com.taldano.android.starfast.databinding.TagUpdateBindingImpl;
import com.taldano.android.starfast.databinding.TempRejectItemBindingImpl;
import com.taldano.android.starfast.databinding.TemplateActivityBindingImpl;
import com.taldano.android.starfast.databinding.TemplateFragmentBindingImpl;
import com.taldano.android.starfast.databinding.TemplateItemBindingImpl;

/**
 * Resolves data binding objects for one block of layout ids. Any id outside that block leaves this
 * method with null rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout ids 301 to 350 to their binding implementations, checking the tag of each view.
  private final ViewDataBinding createLayoutBinding4(DataBindingComponent bindingComponent,
      View node, int layoutId, Object tag) {
    // Only ids 301 through 350 have a case here. For example, 300 or 351 skips the switch entirely
    // and reaches the null return at the end. Keep each case number paired with its layout name
    // and binding class. Swapping two ids would make the tag checks below reject valid views.
    switch (layoutId) {
      case 301: {
        // The literal is on the left of equals, so a null tag compares false and falls through to
        // the exception instead of throwing a NullPointerException. A tag that is not a String, or
        // that differs in any character, also fails. Only the "_0" form of the tag is accepted
        // here; the same layout name with any other suffix is rejected.
        if ("layout/photo_fail_list_item_0".equals(tag)) {
          return new PhotoFailListItemBindingImpl(bindingComponent, node);
        }
        // Concatenation renders a null tag as "null", so building this message cannot itself fail.
        // A known id with an unexpected tag is an error. It never yields null, unlike an unknown
        // id.
        throw new IllegalArgumentException("The tag for photo_fail_list_item is invalid. Received: " + tag);
      }
      case 302: {
        // This layout and pop_choose_print_type_item at 303 share a prefix but have separate ids
        // and separate binding classes. The exact equals check keeps a view inflated from one from
        // being bound with the other's class.
        if ("layout/pop_choose_print_type_0".equals(tag)) {
          return new PopChoosePrintTypeBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_choose_print_type is invalid. Received: " + tag);
      }
      case 303: {
        if ("layout/pop_choose_print_type_item_0".equals(tag)) {
          return new PopChoosePrintTypeItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_choose_print_type_item is invalid. Received: " + tag);
      }
      case 304: {
        if ("layout/pop_choose_withdraw_type_0".equals(tag)) {
          return new PopChooseWithdrawTypeBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_choose_withdraw_type is invalid. Received: " + tag);
      }
      case 305: {
        if ("layout/pop_choose_withdraw_type_item_0".equals(tag)) {
          return new PopChooseWithdrawTypeItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_choose_withdraw_type_item is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/pop_comm_filter_0".equals(tag)) {
          return new PopCommFilterBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_comm_filter is invalid. Received: " + tag);
      }
      case 307: {
        if ("layout/pop_item_child_view_0".equals(tag)) {
          return new PopItemChildViewBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_item_child_view is invalid. Received: " + tag);
      }
      case 308: {
        if ("layout/pop_item_layout_0".equals(tag)) {
          return new PopItemLayoutBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pop_item_layout is invalid. Received: " + tag);
      }
      case 309: {
        // The popup_ prefix here differs from the pop_ prefix of the cases above. The tag must use
        // this exact spelling for the binding to be created.
        if ("layout/popup_copy_0".equals(tag)) {
          return new PopupCopyBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for popup_copy is invalid. Received: " + tag);
      }
      case 310: {
        if ("layout/problem_history_detail_0".equals(tag)) {
          return new ProblemHistoryDetailBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for problem_history_detail is invalid. Received: " + tag);
      }
      case 311: {
        if ("layout/problem_record_detail_0".equals(tag)) {
          return new ProblemRecordDetailBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for problem_record_detail is invalid. Received: " + tag);
      }
      case 312: {
        if ("layout/problem_upload_list_item_0".equals(tag)) {
          return new ProblemUploadListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for problem_upload_list_item is invalid. Received: " + tag);
      }
      case 313: {
        if ("layout/problem_upload_record_0".equals(tag)) {
          return new ProblemUploadRecordBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for problem_upload_record is invalid. Received: " + tag);
      }
      case 314: {
        if ("layout/pwd_setting_0".equals(tag)) {
          return new PwdSettingBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for pwd_setting is invalid. Received: " + tag);
      }
      case 315: {
        if ("layout/recharge_introduction_layout_0".equals(tag)) {
          return new RechargeIntroductionLayoutBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for recharge_introduction_layout is invalid. Received: " + tag);
      }
      case 316: {
        // The layout name is matched exactly as written. The binding class name is derived from it
        // by camel casing each underscore-separated word, so register_laiqu pairs with
        // RegisterLaiquBindingImpl.
        if ("layout/register_laiqu_0".equals(tag)) {
          return new RegisterLaiquBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for register_laiqu is invalid. Received: " + tag);
      }
      case 317: {
        if ("layout/reject_scan_0".equals(tag)) {
          return new RejectScanBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for reject_scan is invalid. Received: " + tag);
      }
      case 318: {
        // The in_bound and out_bound list item layouts at 318 and 319 differ only in that word. A
        // view from one sent with the other's id throws rather than being bound with the wrong
        // class.
        if ("layout/scan_list_item_in_bound_0".equals(tag)) {
          return new ScanListItemInBoundBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for scan_list_item_in_bound is invalid. Received: " + tag);
      }
      case 319: {
        if ("layout/scan_list_item_out_bound_0".equals(tag)) {
          return new ScanListItemOutBoundBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for scan_list_item_out_bound is invalid. Received: " + tag);
      }
      case 320: {
        if ("layout/search_location_0".equals(tag)) {
          return new SearchLocationBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for search_location is invalid. Received: " + tag);
      }
      case 321: {
        // Matching is exact equality, not a prefix test. With id 321, the tag "layout/setting_0"
        // returns a SettingBindingImpl, but "layout/setting_special_dispatch_0" throws, because
        // that layout belongs to id 322.
        if ("layout/setting_0".equals(tag)) {
          return new SettingBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for setting is invalid. Received: " + tag);
      }
      case 322: {
        if ("layout/setting_special_dispatch_0".equals(tag)) {
          return new SettingSpecialDispatchBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for setting_special_dispatch is invalid. Received: " + tag);
      }
      case 323: {
        if ("layout/shake_control_0".equals(tag)) {
          return new ShakeControlBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for shake_control is invalid. Received: " + tag);
      }
      case 324: {
        if ("layout/shelf_edit_0".equals(tag)) {
          return new ShelfEditBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for shelf_edit is invalid. Received: " + tag);
      }
      case 325: {
        if ("layout/shelf_list_0".equals(tag)) {
          return new ShelfListBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for shelf_list is invalid. Received: " + tag);
      }
      case 326: {
        // Item layouts sit next to their list layouts in the numbering. Here 325 is shelf_list and
        // 326 is shelf_list_item, so an off-by-one id lands on a real case and fails only at the
        // tag check.
        if ("layout/shelf_list_item_0".equals(tag)) {
          return new ShelfListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for shelf_list_item is invalid. Received: " + tag);
      }
      case 327: {
        if ("layout/shelf_print_0".equals(tag)) {
          return new ShelfPrintBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for shelf_print is invalid. Received: " + tag);
      }
      case 328: {
        if ("layout/single_choice_dialog_0".equals(tag)) {
          return new SingleChoiceDialogBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for single_choice_dialog is invalid. Received: " + tag);
      }
      case 329: {
        if ("layout/single_choice_dialog_item_0".equals(tag)) {
          return new SingleChoiceDialogItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for single_choice_dialog_item is invalid. Received: " + tag);
      }
      case 330: {
        if ("layout/site_edit_0".equals(tag)) {
          return new SiteEditBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for site_edit is invalid. Received: " + tag);
      }
      case 331: {
        if ("layout/site_info_0".equals(tag)) {
          return new SiteInfoBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for site_info is invalid. Received: " + tag);
      }
      case 332: {
        if ("layout/site_register_success_0".equals(tag)) {
          return new SiteRegisterSuccessBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for site_register_success is invalid. Received: " + tag);
      }
      case 333: {
        if ("layout/sms_history_activity_0".equals(tag)) {
          return new SmsHistoryActivityBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for sms_history_activity is invalid. Received: " + tag);
      }
      case 334: {
        if ("layout/sms_search_activity_0".equals(tag)) {
          return new SmsSearchActivityBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for sms_search_activity is invalid. Received: " + tag);
      }
      case 335: {
        if ("layout/sms_verify_0".equals(tag)) {
          return new SmsVerifyBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for sms_verify is invalid. Received: " + tag);
      }
      case 336: {
        // The tag must be exactly "layout/splash_0". The node passed in must be the root view the
        // tag was read from, since the binding is built on that node.
        if ("layout/splash_0".equals(tag)) {
          return new SplashBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for splash is invalid. Received: " + tag);
      }
      case 337: {
        if ("layout/statistic_list_item_0".equals(tag)) {
          return new StatisticListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for statistic_list_item is invalid. Received: " + tag);
      }
      case 338: {
        // Ids 338, 339 and 340 cover statistics, statistics_detail and
        // statistics_detail_list_item. Each tag differs from its neighbour by a suffix, so all
        // three rely on the exact equals check to stay apart.
        if ("layout/statistics_0".equals(tag)) {
          return new StatisticsBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for statistics is invalid. Received: " + tag);
      }
      case 339: {
        if ("layout/statistics_detail_0".equals(tag)) {
          return new StatisticsDetailBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for statistics_detail is invalid. Received: " + tag);
      }
      case 340: {
        if ("layout/statistics_detail_list_item_0".equals(tag)) {
          return new StatisticsDetailListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for statistics_detail_list_item is invalid. Received: " + tag);
      }
      case 341: {
        // The tag_ prefix in these layout names is part of the resource name. It is unrelated to
        // the view tag being compared.
        if ("layout/tag_list_0".equals(tag)) {
          return new TagListBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_list is invalid. Received: " + tag);
      }
      case 342: {
        if ("layout/tag_list_item_0".equals(tag)) {
          return new TagListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_list_item is invalid. Received: " + tag);
      }
      case 343: {
        if ("layout/tag_manage_0".equals(tag)) {
          return new TagManageBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_manage is invalid. Received: " + tag);
      }
      case 344: {
        if ("layout/tag_sort_0".equals(tag)) {
          return new TagSortBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_sort is invalid. Received: " + tag);
      }
      case 345: {
        if ("layout/tag_sort_list_item_0".equals(tag)) {
          return new TagSortListItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_sort_list_item is invalid. Received: " + tag);
      }
      case 346: {
        if ("layout/tag_update_0".equals(tag)) {
          return new TagUpdateBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for tag_update is invalid. Received: " + tag);
      }
      case 347: {
        if ("layout/temp_reject_item_0".equals(tag)) {
          return new TempRejectItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for temp_reject_item is invalid. Received: " + tag);
      }
      case 348: {
        // template_activity, template_fragment and template_item at 348 to 350 end this block. An
        // id just past 350 reaches the null return, not an exception.
        if ("layout/template_activity_0".equals(tag)) {
          return new TemplateActivityBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for template_activity is invalid. Received: " + tag);
      }
      case 349: {
        if ("layout/template_fragment_0".equals(tag)) {
          return new TemplateFragmentBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for template_fragment is invalid. Received: " + tag);
      }
      case 350: {
        if ("layout/template_item_0".equals(tag)) {
          return new TemplateItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for template_item is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case above. Every matched case either returns a
    // binding or throws, so null here always means the id is outside 301 to 350.
    return null;
  }
}
