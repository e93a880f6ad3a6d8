package com.taldano.android.starfast;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.KdjlBindBindingImpl;
import com.taldano.android.starfast.databinding.KdjlListBindingImpl;
import com.taldano.android.starfast.databinding.KdjlListItemBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaCustomInfoBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaPreviewBarNormalChildBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaPreviewBarTagChildBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaPrintSettingBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaSelectBindingImpl;
import com.taldano.android.starfast.databinding.LaiQuMaTemplateBindingImpl;
import com.taldano.android.starfast.databinding.LaiquMallBindingImpl;
import com.taldano.android.starfast.databinding.LayoutPackageItemBindingImpl;
import com.taldano.android.starfast.databinding.LifeBindBindingImpl;
import com.taldano.android.starfast.databinding.LifeInfoBindingImpl;
import com.taldano.android.starfast.databinding.LifePromoteBindingImpl;
import com.taldano.android.starfast.databinding.ListPopItemBindingImpl;
import com.taldano.android.starfast.databinding.LoginBindingImpl;
import com.taldano.android.starfast.databinding.LoginDeviceBindingImpl;
import com.taldano.android.starfast.databinding.LoginDeviceListItemBindingImpl;
import com.taldano.android.starfast.databinding.MainBindingImpl;
import com.taldano.android.starfast.databinding.MapBindingImpl;
import com.taldano.android.starfast.databinding.MessageTemplatePreviewBindingImpl;
import com.taldano.android.starfast.databinding.ModifyPwdBindingImpl;
import com.taldano.android.starfast.databinding.MultipleChoiceDialogBindingImpl;
import com.taldano.android.starfast.databinding.MultipleChoiceDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.MyBindingImpl;
import com.taldano.android.starfast.databinding.MyBtDeviceBindingImpl;
import com.taldano.android.starfast.databinding.MyPhoneNumberBindingImpl;
import com.taldano.android.starfast.databinding.NeedRemindBindingImpl;
import com.taldano.android.starfast.databinding.NoCooperateExpressListItemBindingImpl;
import com.taldano.android.starfast.databinding.NoMoreDataFooterViewBindingImpl;
import com.taldano.android.starfast.databinding.NotMissListItemBindingImpl;
import com.taldano.android.starfast.databinding.NotifyFailBindingImpl;
import com.taldano.android.starfast.databinding.NotifyFailWaybillDetailBindingImpl;
import com.taldano.android.starfast.databinding.NumberInputLayoutBindingImpl;
import com.taldano.android.starfast.databinding.OrderCustomTitleBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundListBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundListItemBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundManualBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundNewBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundPhotoBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundPhotoDetailBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundPhotoListBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundPhotoListItemBindingImpl;
import com.taldano.android.starfast.databinding.OutBoundScanBindingImpl;
import com.taldano.android.starfast.databinding.OvertimeListItemBindingImpl;
import com.taldano.android.starfast.databinding.PackageLayoutBindingImpl;
import com.taldano.android.starfast.databinding.PhoneBatchModifyBindingImpl;
import com.taldano.android.starfast.databinding.PhoneBatchModifyListItemBindingImpl;
import com.taldano.android.starfast.databinding.PhoneRegisterBindingImpl;

/**
 * Maps a layout id plus the tag on the view's root to the binding class for that layout. Only ids
 * 251 to 300 are handled in the part shown here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * For layout ids 251 to 300, checks the view's layout tag and creates the matching binding;
   * returns null for any other id.
   */
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent,
      View v, int layoutId, Object tag) {
    // Each case accepts exactly one tag string. For example, id 266 with tag "layout/login_0"
    // yields a LoginBindingImpl. Id 266 with "layout/login_1", "layout/main_0" or null throws
    // IllegalArgumentException. Id 301 returns null whatever the tag is.
    switch (layoutId) {
      // The ids rise in step with the layout names in alphabetical order, from 251 for kdjl_bind
      // to 300 for phone_register, with no gaps. The case number and the tag string in each block
      // must name the same layout. If one is changed without the other, that case throws for every
      // view it is given.
      case 251: {
        // The literal sits on the left of equals, so a null tag makes the test false rather than
        // throwing NullPointerException. A view with no tag therefore reaches the throw below, and
        // the message reads "Received: null". The same holds in every case of this switch.
        if ("layout/kdjl_bind_0".equals(tag)) {
          // The binding is built on the view passed in; no inflation happens here. The component
          // is handed on as received.
          return new KdjlBindBindingImpl(bindingComponent, v);
        }
        // A mismatched tag throws, while an unknown id returns null at the end. Callers can tell
        // the two apart: null means the id is not in this method's range, and an exception means
        // the id matched but the view did not come from the expected layout. Swallowing this
        // exception and returning null would erase that difference.
        throw new IllegalArgumentException("The tag for kdjl_bind is invalid. Received: " + tag);
      }
      case 252: {
        if ("layout/kdjl_list_0".equals(tag)) {
          return new KdjlListBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for kdjl_list is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/kdjl_list_item_0".equals(tag)) {
          return new KdjlListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for kdjl_list_item is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/lai_qu_ma_custom_info_0".equals(tag)) {
          return new LaiQuMaCustomInfoBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_custom_info is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/lai_qu_ma_preview_bar_normal_child_0".equals(tag)) {
          return new LaiQuMaPreviewBarNormalChildBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_preview_bar_normal_child is invalid. Received: " + tag);
      }
      case 256: {
        if ("layout/lai_qu_ma_preview_bar_tag_child_0".equals(tag)) {
          return new LaiQuMaPreviewBarTagChildBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_preview_bar_tag_child is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/lai_qu_ma_print_setting_0".equals(tag)) {
          return new LaiQuMaPrintSettingBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_print_setting is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/lai_qu_ma_select_0".equals(tag)) {
          return new LaiQuMaSelectBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_select is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/lai_qu_ma_template_0".equals(tag)) {
          return new LaiQuMaTemplateBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for lai_qu_ma_template is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/laiqu_mall_0".equals(tag)) {
          return new LaiquMallBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for laiqu_mall is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/layout_package_item_0".equals(tag)) {
          return new LayoutPackageItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for layout_package_item is invalid. Received: " + tag);
      }
      case 262: {
        if ("layout/life_bind_0".equals(tag)) {
          return new LifeBindBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for life_bind is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/life_info_0".equals(tag)) {
          return new LifeInfoBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for life_info is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/life_promote_0".equals(tag)) {
          return new LifePromoteBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for life_promote is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/list_pop_item_0".equals(tag)) {
          return new ListPopItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for list_pop_item is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/login_0".equals(tag)) {
          // The tag is compared by exact string equality, so case and every character count.
          // "layout/Login_0" or "layout/login_0 " with a trailing space is rejected.
          return new LoginBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/login_device_0".equals(tag)) {
          return new LoginDeviceBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for login_device is invalid. Received: " + tag);
      }
      case 268: {
        if ("layout/login_device_list_item_0".equals(tag)) {
          return new LoginDeviceListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for login_device_list_item is invalid. Received: " + tag);
      }
      case 269: {
        // The tag for layout main is the short "layout/main_0". The check is an exact comparison,
        // not a prefix or contains test, so tags such as "layout/main_1" or "layout/main_0x" never
        // match here.
        if ("layout/main_0".equals(tag)) {
          return new MainBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/map_0".equals(tag)) {
          return new MapBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for map is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/message_template_preview_0".equals(tag)) {
          return new MessageTemplatePreviewBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for message_template_preview is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/modify_pwd_0".equals(tag)) {
          return new ModifyPwdBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for modify_pwd is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/multiple_choice_dialog_0".equals(tag)) {
          return new MultipleChoiceDialogBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for multiple_choice_dialog is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/multiple_choice_dialog_item_0".equals(tag)) {
          return new MultipleChoiceDialogItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for multiple_choice_dialog_item is invalid. Received: " + tag);
      }
      case 275: {
        // The same exact match applies to the one-word layout my. Only "layout/my_0" is accepted;
        // a tag for my_bt_device or my_phone_number fails this case even though it starts with the
        // same letters.
        if ("layout/my_0".equals(tag)) {
          return new MyBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for my is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/my_bt_device_0".equals(tag)) {
          return new MyBtDeviceBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for my_bt_device is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/my_phone_number_0".equals(tag)) {
          return new MyPhoneNumberBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for my_phone_number is invalid. Received: " + tag);
      }
      case 278: {
        if ("layout/need_remind_0".equals(tag)) {
          return new NeedRemindBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for need_remind is invalid. Received: " + tag);
      }
      case 279: {
        if ("layout/no_cooperate_express_list_item_0".equals(tag)) {
          return new NoCooperateExpressListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for no_cooperate_express_list_item is invalid. Received: " + tag);
      }
      case 280: {
        if ("layout/no_more_data_footer_view_0".equals(tag)) {
          return new NoMoreDataFooterViewBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for no_more_data_footer_view is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/not_miss_list_item_0".equals(tag)) {
          return new NotMissListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for not_miss_list_item is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/notify_fail_0".equals(tag)) {
          return new NotifyFailBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for notify_fail is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/notify_fail_waybill_detail_0".equals(tag)) {
          return new NotifyFailWaybillDetailBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for notify_fail_waybill_detail is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/number_input_layout_0".equals(tag)) {
          return new NumberInputLayoutBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for number_input_layout is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/order_custom_title_0".equals(tag)) {
          return new OrderCustomTitleBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for order_custom_title is invalid. Received: " + tag);
      }
      case 286: {
        if ("layout/out_bound_0".equals(tag)) {
          // A footer layout gets the same treatment as a full screen. If the tag is wrong,
          // inflating it into a list throws instead of showing an empty footer.
          return new OutBoundBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/out_bound_list_0".equals(tag)) {
          // Ids 286 to 295 cover the out_bound family of layouts. Each one has its own id and tag,
          // so a view from one of them cannot be bound under another's id. For example, a view
          // tagged "layout/out_bound_list_0" passed with id 286 throws.
          return new OutBoundListBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_list is invalid. Received: " + tag);
      }
      case 288: {
        if ("layout/out_bound_list_item_0".equals(tag)) {
          return new OutBoundListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_list_item is invalid. Received: " + tag);
      }
      case 289: {
        if ("layout/out_bound_manual_0".equals(tag)) {
          return new OutBoundManualBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_manual is invalid. Received: " + tag);
      }
      case 290: {
        if ("layout/out_bound_new_0".equals(tag)) {
          return new OutBoundNewBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_new is invalid. Received: " + tag);
      }
      case 291: {
        if ("layout/out_bound_photo_0".equals(tag)) {
          return new OutBoundPhotoBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_photo is invalid. Received: " + tag);
      }
      case 292: {
        if ("layout/out_bound_photo_detail_0".equals(tag)) {
          return new OutBoundPhotoDetailBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_photo_detail is invalid. Received: " + tag);
      }
      case 293: {
        if ("layout/out_bound_photo_list_0".equals(tag)) {
          return new OutBoundPhotoListBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_photo_list is invalid. Received: " + tag);
      }
      case 294: {
        if ("layout/out_bound_photo_list_item_0".equals(tag)) {
          return new OutBoundPhotoListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_photo_list_item is invalid. Received: " + tag);
      }
      case 295: {
        if ("layout/out_bound_scan_0".equals(tag)) {
          return new OutBoundScanBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound_scan is invalid. Received: " + tag);
      }
      case 296: {
        if ("layout/overtime_list_item_0".equals(tag)) {
          return new OvertimeListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for overtime_list_item is invalid. Received: " + tag);
      }
      case 297: {
        if ("layout/package_layout_0".equals(tag)) {
          return new PackageLayoutBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for package_layout is invalid. Received: " + tag);
      }
      case 298: {
        if ("layout/phone_batch_modify_0".equals(tag)) {
          return new PhoneBatchModifyBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for phone_batch_modify is invalid. Received: " + tag);
      }
      case 299: {
        if ("layout/phone_batch_modify_list_item_0".equals(tag)) {
          return new PhoneBatchModifyListItemBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for phone_batch_modify_list_item is invalid. Received: " + tag);
      }
      // This is the last id in this method's range. A layout whose name sorts after phone_register
      // is not matched here, and its id falls through to the null return.
      case 300: {
        if ("layout/phone_register_0".equals(tag)) {
          return new PhoneRegisterBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for phone_register is invalid. Received: " + tag);
      }
    }
    // Reached for any id outside 251 to 300, including zero and negative ids. It is never reached
    // for an id inside the range, because every one of those cases either returns a binding or
    // throws.
    return null;
  }
}
