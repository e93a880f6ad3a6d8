/*
 * Maps a layout resource id and its inflated root view to the matching generated binding object.
 * getDataBinder turns the resource id into a local number from 1 to 431 through layoutIds,
 * requires the root view to have a tag, and sends the number to one of nine private factories
 * chosen by its block of fifty. That factory compares the tag with the one string its case
 * expects, then either constructs the binding or throws. getLayoutId goes the other way, from tag
 * string to resource id, and convertBrIdToString names binding keys. Both read tables in nested
 * classes that static initializers fill.
 */
package com.taldano.android.starfast;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.AboutBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindOthersBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindResultBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAppointmentSaveDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityBatchProblemBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCallBeforeHisBindingImpl;
import com.taldano.android.starfast.databinding.ActivityChangePwdBindingImpl;
import com.taldano.android.starfast.databinding.ActivityChargeHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCodeModifyBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCourierAddBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCourierListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityEditTransactionPwdBindingImpl;
import com.taldano.android.starfast.databinding.ActivityExpDredgeSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivityExpressSiteInquiryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityGuoguoStatusBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHasAccountBindBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHelpAndSuggestionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHelpFunctionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityImportDispatchBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInboundTipsBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInstructionsSearchBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityLogisticsDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ActivityMyOrderCodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityNeedDispatchExpressBindingImpl;
import com.taldano.android.starfast.databinding.ActivityNotifyDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOpenCourierServiceBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOpenWalletBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOrderQrcodeListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOtherExpPhoneBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOverTimeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityPhoneCallHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityPhotoSingleChooseBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemMainBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemTemplateBindingImpl;
import com.taldano.android.starfast.databinding.ActivityQrcodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameNextBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRechargeHistoryDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRejectTemplateBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRemindScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySelectExpressBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySendSmsBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySetRulesBindingImpl;
import com.taldano.android.starfast.databinding.ActivityShortcutSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySigninRecodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySiteDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySiteSortBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySmssignSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySuggestionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTempProblemEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTempRejectEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferRecordBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferShelfBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWalletMainBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWithdrawBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWithdrawResultBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWxNotifySettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivityYhCustomAddBindingImpl;
import com.taldano.android.starfast.databinding.AdFailDialogBindingImpl;
import com.taldano.android.starfast.databinding.AdMainDialogBindingImpl;
import com.taldano.android.starfast.databinding.AdSuccessDialogBindingImpl;
import com.taldano.android.starfast.databinding.AddCooExpressBindingImpl;
import com.taldano.android.starfast.databinding.AddTemplateActivityBindingImpl;
import com.taldano.android.starfast.databinding.AllianceUserListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentFullPhoneBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListItemBillInfoBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentPickupBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentPickupListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentScanRateBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentScanRateListItemBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeNotifyBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeScanBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeScanListItemBindingImpl;
import com.taldano.android.starfast.databinding.ArrowFooterViewBindingImpl;
import com.taldano.android.starfast.databinding.BarChartHorizonalBindingImpl;
import com.taldano.android.starfast.databinding.BatchPickupBindingImpl;
import com.taldano.android.starfast.databinding.BindAllianceBindingImpl;
import com.taldano.android.starfast.databinding.BindTwinkleBindingImpl;
import com.taldano.android.starfast.databinding.BindWxAccountBindingImpl;
import com.taldano.android.starfast.databinding.BluetoothDeviceItemBindingImpl;
import com.taldano.android.starfast.databinding.BscanBindingImpl;
import com.taldano.android.starfast.databinding.BtDeviceListBindingImpl;
import com.taldano.android.starfast.databinding.BtEofDialogBindingImpl;
import com.taldano.android.starfast.databinding.BtEofDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.BtSettingsBindingImpl;
import com.taldano.android.starfast.databinding.CameraCertificateBindingImpl;
import com.taldano.android.starfast.databinding.ChangeMyPhoneNumberBindingImpl;
import com.taldano.android.starfast.databinding.ChargeActivityBindingImpl;
import com.taldano.android.starfast.databinding.ChargeHistoryItemBindingImpl;
import com.taldano.android.starfast.databinding.ChargeResultLayoutBindingImpl;
import com.taldano.android.starfast.databinding.ChatPoilistItemLayoutBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleDialogBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageListFooterBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageListItemBindingImpl;
import com.taldano.android.starfast.databinding.CommHistoryItemBindingImpl;
import com.taldano.android.starfast.databinding.ConsumeDetailBindingImpl;
import com.taldano.android.starfast.databinding.ConsumeDetailListItemBindingImpl;
import com.taldano.android.starfast.databinding.CooperateExpressListItemBindingImpl;
import com.taldano.android.starfast.databinding.CourierDialogBindingImpl;
import com.taldano.android.starfast.databinding.CourierDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.CrashPageBindingImpl;
import com.taldano.android.starfast.databinding.CustomerDetailBindingImpl;
import com.taldano.android.starfast.databinding.CustomerEditBindingImpl;
import com.taldano.android.starfast.databinding.CustomerListItemBindingImpl;
import com.taldano.android.starfast.databinding.CustomerSearchBindingImpl;
import com.taldano.android.starfast.databinding.DialogAgreementBindingImpl;
import com.taldano.android.starfast.databinding.DialogArriveSitecodeBindingImpl;
import com.taldano.android.starfast.databinding.DialogBindYtoBindingImpl;
import com.taldano.android.starfast.databinding.DialogBluetoothTypeBindingImpl;
import com.taldano.android.starfast.databinding.DialogCertificateStatusBindingImpl;
import com.taldano.android.starfast.databinding.DialogChangeSiteBindingImpl;
import com.taldano.android.starfast.databinding.DialogChooseNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogCodeRepeatNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogCommStyleBindingImpl;
import com.taldano.android.starfast.databinding.DialogCommunicationSiteShareBindingImpl;
import com.taldano.android.starfast.databinding.DialogCustomTimeBindingImpl;
import com.taldano.android.starfast.databinding.DialogDispatchAreaBindingImpl;
import com.taldano.android.starfast.databinding.DialogEditPhonenumBindingImpl;
import com.taldano.android.starfast.databinding.DialogFragmentInputBillCodeBindingImpl;
import com.taldano.android.starfast.databinding.DialogGuoguoPushRuleBindingImpl;
import com.taldano.android.starfast.databinding.DialogHomePopupBindingImpl;
import com.taldano.android.starfast.databinding.DialogInboundNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogInventoryMultipleChoiceBindingImpl;
import com.taldano.android.starfast.databinding.DialogMessageTypeBindingImpl;
import com.taldano.android.starfast.databinding.DialogNewVersionBindingImpl;
import com.taldano.android.starfast.databinding.DialogNotifyFailRemoveBindingImpl;
import com.taldano.android.starfast.databinding.DialogOtherExpDredgeBindingImpl;
import com.taldano.android.starfast.databinding.DialogPossibleReceiverBindingImpl;
import com.taldano.android.starfast.databinding.DialogProblemAddBillBindingImpl;
import com.taldano.android.starfast.databinding.DialogRecordYunhuBindingImpl;
import com.taldano.android.starfast.databinding.DialogRejectAddBillBindingImpl;
import com.taldano.android.starfast.databinding.DialogScanRateNotPassBindingImpl;
import com.taldano.android.starfast.databinding.DialogSecretPhoneConfirmBindingImpl;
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
import com.taldano.android.starfast.databinding.InBoundBindingImpl;
import com.taldano.android.starfast.databinding.InBoundEditBindingImpl;
import com.taldano.android.starfast.databinding.InBoundFailListItemBindingImpl;
import com.taldano.android.starfast.databinding.InBoundListBindingImpl;
import com.taldano.android.starfast.databinding.InBoundListItemBindingImpl;
import com.taldano.android.starfast.databinding.InBoundRecordBindingImpl;
import com.taldano.android.starfast.databinding.InBoundRecordDetailBindingImpl;
import com.taldano.android.starfast.databinding.InBoundScanV2BindingImpl;
import com.taldano.android.starfast.databinding.InboundListFooterBindingImpl;
import com.taldano.android.starfast.databinding.InboundRemindRuleDialogBindingImpl;
import com.taldano.android.starfast.databinding.InboundSendSmsDialogBindingImpl;
import com.taldano.android.starfast.databinding.InterceptDetailDialogBindingImpl;
import com.taldano.android.starfast.databinding.InterceptDetailListItemBindingImpl;
import com.taldano.android.starfast.databinding.InterceptListBindingImpl;
import com.taldano.android.starfast.databinding.InterceptListItemBindingImpl;
import com.taldano.android.starfast.databinding.InterceptManualAddBindingImpl;
import com.taldano.android.starfast.databinding.InterceptTagManageBindingImpl;
import com.taldano.android.starfast.databinding.ItemBannerBindingImpl;
import com.taldano.android.starfast.databinding.ItemBannerPromotionBindingImpl;
import com.taldano.android.starfast.databinding.ItemBatchProblemBindingImpl;
import com.taldano.android.starfast.databinding.ItemBindOthersBindingImpl;
import com.taldano.android.starfast.databinding.ItemCallBeforeHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemCommunHistoryDetailBindingImpl;
import com.taldano.android.starfast.databinding.ItemCourierViewBindingImpl;
import com.taldano.android.starfast.databinding.ItemDialogInventoryMultipleChoiceBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSelectBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSelectedBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSiteInfoBindingImpl;
import com.taldano.android.starfast.databinding.ItemGroupInteceptSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstorageTraceBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstructionsFirstBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstructionsSecondBindingImpl;
import com.taldano.android.starfast.databinding.ItemInteceptSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemInventoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemLogisticsDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ItemNeedDispatchExpressBindingImpl;
import com.taldano.android.starfast.databinding.ItemOperateRecordDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ItemOrderQrcodeListBindingImpl;
import com.taldano.android.starfast.databinding.ItemOtherExpSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemPhoneCallHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemPhoneCheckedBindingImpl;
import com.taldano.android.starfast.databinding.ItemPushGuoguoBindingImpl;
import com.taldano.android.starfast.databinding.ItemPushTaobaoMoreBindingImpl;
import com.taldano.android.starfast.databinding.ItemRelatedAllianceBindingImpl;
import com.taldano.android.starfast.databinding.ItemSaveDetailBindingImpl;
import com.taldano.android.starfast.databinding.ItemServiceSiteChangeBindingImpl;
import com.taldano.android.starfast.databinding.ItemSiteRechargeShareBindingImpl;
import com.taldano.android.starfast.databinding.ItemTemplateRecordBindingImpl;
import com.taldano.android.starfast.databinding.ItemTransferRecordListBindingImpl;
import com.taldano.android.starfast.databinding.ItemWalletTraceBindingImpl;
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
import com.taldano.android.starfast.databinding.TemplatePreviewItemBindingImpl;
import com.taldano.android.starfast.databinding.ToolbarBindingImpl;
import com.taldano.android.starfast.databinding.UpdateBindingImpl;
import com.taldano.android.starfast.databinding.UpdateDialogBindingImpl;
import com.taldano.android.starfast.databinding.UpdateExplainBindingImpl;
import com.taldano.android.starfast.databinding.UpdateExplainListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserAddBindingImpl;
import com.taldano.android.starfast.databinding.UserAddStep1BindingImpl;
import com.taldano.android.starfast.databinding.UserAddStep2BindingImpl;
import com.taldano.android.starfast.databinding.UserAddSuccessBindingImpl;
import com.taldano.android.starfast.databinding.UserAuthBindingImpl;
import com.taldano.android.starfast.databinding.UserAuthListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserCodeSettingBindingImpl;
import com.taldano.android.starfast.databinding.UserCodeVerifyBindingImpl;
import com.taldano.android.starfast.databinding.UserInfoBindingImpl;
import com.taldano.android.starfast.databinding.UserManageBindingImpl;
import com.taldano.android.starfast.databinding.UserManageListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserNameSettingBindingImpl;
import com.taldano.android.starfast.databinding.VicunaPopupBindingImpl;
import com.taldano.android.starfast.databinding.VicunaPopupListItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddBillBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddCustomerBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddReceiverBindingImpl;
import com.taldano.android.starfast.databinding.ViewAppointmentSaveBindingImpl;
import com.taldano.android.starfast.databinding.ViewArrangeModifyBindingImpl;
import com.taldano.android.starfast.databinding.ViewBatchModifyPhoneBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillPhotoConfirmBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillProblemSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewCancelSignBindingImpl;
import com.taldano.android.starfast.databinding.ViewChangeShelfBindingImpl;
import com.taldano.android.starfast.databinding.ViewCloseCollectBindingImpl;
import com.taldano.android.starfast.databinding.ViewCodeRepeatItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewCourierFeeLayoutBindingImpl;
import com.taldano.android.starfast.databinding.ViewDecodeBitmapFailBindingImpl;
import com.taldano.android.starfast.databinding.ViewExpressErrorBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterConsumeBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterInterceptBindingImpl;
import com.taldano.android.starfast.databinding.ViewHomeFunctionEditItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewHomeFunctionItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewInBoundSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewInboundAddResultBindingImpl;
import com.taldano.android.starfast.databinding.ViewInterceptInboundRemindBindingImpl;
import com.taldano.android.starfast.databinding.ViewModifyProblemBindingImpl;
import com.taldano.android.starfast.databinding.ViewNotShowBindingImpl;
import com.taldano.android.starfast.databinding.ViewOvertimeFilterBindingImpl;
import com.taldano.android.starfast.databinding.ViewPhoneModifyBindingImpl;
import com.taldano.android.starfast.databinding.ViewPhotoItemBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.util.SparseArray;

/**
 * Maps a layout resource id to a binding instance by checking the root view's tag, then delegating
 * to one of several factory methods that each cover a range of local layout ids.
 */
// Nested lookup tables: layout resource names to layout ids, and binding keys to their names.
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the numbers used for them in this mapper.
  private static final SparseIntArray layoutIds = new SparseIntArray(430);

  static {
    // Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold,
    // and getDataBinder treats any value that is not above 0 as an unknown layout. A layout stored
    // under 0 would never reach a factory. Each number here must equal the case label that builds
    // the same layout. The block (number - 1) / 50 decides which factory holds that case.
    layoutIds.put(R.layout.about, 1);
    // Numbers rise by one per line, so every block of fifty except the last holds exactly fifty
    // layouts. For this entry, (2 - 1) / 50 = 0 sends activity_account_bind to bindingForLayoutId,
    // whose case 2 checks for "layout/activity_account_bind_0".
    layoutIds.put(R.layout.activity_account_bind, 2);
    layoutIds.put(R.layout.activity_account_bind_others, 3);
    layoutIds.put(R.layout.activity_account_bind_result, 4);
    layoutIds.put(R.layout.activity_account_bind_scan, 5);
    layoutIds.put(R.layout.activity_appointment_save_detail, 6);
    layoutIds.put(R.layout.activity_batch_problem, 7);
    layoutIds.put(R.layout.activity_call_before_his, 8);
    layoutIds.put(R.layout.activity_change_pwd, 9);
    layoutIds.put(R.layout.activity_charge_history, 10);
    layoutIds.put(R.layout.activity_code_modify, 11);
    layoutIds.put(R.layout.activity_courier_add, 12);
    layoutIds.put(R.layout.activity_courier_list, 13);
    layoutIds.put(R.layout.activity_edit_transaction_pwd, 14);
    layoutIds.put(R.layout.activity_exp_dredge_setting, 15);
    layoutIds.put(R.layout.activity_express_site_inquiry, 16);
    layoutIds.put(R.layout.activity_guoguo_status, 17);
    layoutIds.put(R.layout.activity_has_account_bind, 18);
    layoutIds.put(R.layout.activity_help_and_suggestion, 19);
    layoutIds.put(R.layout.activity_help_function, 20);
    layoutIds.put(R.layout.activity_import_dispatch, 21);
    layoutIds.put(R.layout.activity_inbound_tips, 22);
    layoutIds.put(R.layout.activity_instructions_search, 23);
    layoutIds.put(R.layout.activity_inventory_bound, 24);
    layoutIds.put(R.layout.activity_inventory_bound_list, 25);
    layoutIds.put(R.layout.activity_logistics_details, 26);
    layoutIds.put(R.layout.activity_my_order_code, 27);
    layoutIds.put(R.layout.activity_need_dispatch_express, 28);
    layoutIds.put(R.layout.activity_notify_detail, 29);
    layoutIds.put(R.layout.activity_open_courier_service, 30);
    layoutIds.put(R.layout.activity_open_wallet, 31);
    layoutIds.put(R.layout.activity_order_qrcode_list, 32);
    layoutIds.put(R.layout.activity_other_exp_phone, 33);
    layoutIds.put(R.layout.activity_over_time, 34);
    layoutIds.put(R.layout.activity_phone_call_history, 35);
    layoutIds.put(R.layout.activity_photo_single_choose, 36);
    layoutIds.put(R.layout.activity_problem_edit, 37);
    layoutIds.put(R.layout.activity_problem_history, 38);
    layoutIds.put(R.layout.activity_problem_list, 39);
    layoutIds.put(R.layout.activity_problem_main, 40);
    layoutIds.put(R.layout.activity_problem_template, 41);
    // activity_qrcode gets 42, and (42 - 1) / 50 = 0, so bindingForLayoutId builds it. Renumbering
    // this line without also changing case 42 there would make the lookup land on a different
    // layout's tag check and throw.
    layoutIds.put(R.layout.activity_qrcode, 42);
    layoutIds.put(R.layout.activity_real_name, 43);
    layoutIds.put(R.layout.activity_real_name_detail, 44);
    layoutIds.put(R.layout.activity_real_name_next, 45);
    layoutIds.put(R.layout.activity_recharge_history_detail, 46);
    layoutIds.put(R.layout.activity_reject_template, 47);
    layoutIds.put(R.layout.activity_remind_scan, 48);
    // Number 49 is the second last entry of block 0. Integer division gives (49 - 1) / 50 = 0.
    layoutIds.put(R.layout.activity_select_express, 49);
    // Number 50 is the last number that block 0 takes: (50 - 1) / 50 = 49 / 50 = 0 under integer
    // division. This keeps activity_send_sms in bindingForLayoutId, whose last case is 50.
    layoutIds.put(R.layout.activity_send_sms, 50);
    // Number 51 opens block 1: (51 - 1) / 50 = 1, so activity_set_rules is built by
    // createLayoutBinding and not by bindingForLayoutId.
    layoutIds.put(R.layout.activity_set_rules, 51);
    layoutIds.put(R.layout.activity_shortcut_setting, 52);
    layoutIds.put(R.layout.activity_signin_recode, 53);
    layoutIds.put(R.layout.activity_site_detail, 54);
    layoutIds.put(R.layout.activity_site_sort, 55);
    layoutIds.put(R.layout.activity_smssign_setting, 56);
    layoutIds.put(R.layout.activity_suggestion, 57);
    layoutIds.put(R.layout.activity_temp_problem_edit, 58);
    layoutIds.put(R.layout.activity_temp_reject_edit, 59);
    layoutIds.put(R.layout.activity_transfer_detail, 60);
    layoutIds.put(R.layout.activity_transfer_list, 61);
    layoutIds.put(R.layout.activity_transfer_record, 62);
    layoutIds.put(R.layout.activity_transfer_scan, 63);
    layoutIds.put(R.layout.activity_transfer_shelf, 64);
    layoutIds.put(R.layout.activity_wait_notify, 65);
    layoutIds.put(R.layout.activity_wait_notify_edit, 66);
    layoutIds.put(R.layout.activity_wallet_main, 67);
    layoutIds.put(R.layout.activity_withdraw, 68);
    layoutIds.put(R.layout.activity_withdraw_result, 69);
    layoutIds.put(R.layout.activity_wx_notify_setting, 70);
    layoutIds.put(R.layout.activity_yh_custom_add, 71);
    layoutIds.put(R.layout.ad_fail_dialog, 72);
    layoutIds.put(R.layout.ad_main_dialog, 73);
    layoutIds.put(R.layout.ad_success_dialog, 74);
    layoutIds.put(R.layout.add_coo_express, 75);
    layoutIds.put(R.layout.add_template_activity, 76);
    layoutIds.put(R.layout.alliance_user_list_item, 77);
    layoutIds.put(R.layout.appointment_full_phone, 78);
    layoutIds.put(R.layout.appointment_list, 79);
    layoutIds.put(R.layout.appointment_list_item, 80);
    layoutIds.put(R.layout.appointment_list_item_bill_info, 81);
    layoutIds.put(R.layout.appointment_pickup, 82);
    layoutIds.put(R.layout.appointment_pickup_list_item, 83);
    layoutIds.put(R.layout.appointment_scan_rate, 84);
    layoutIds.put(R.layout.appointment_scan_rate_list_item, 85);
    layoutIds.put(R.layout.arrange_notify, 86);
    layoutIds.put(R.layout.arrange_scan, 87);
    layoutIds.put(R.layout.arrange_scan_list_item, 88);
    layoutIds.put(R.layout.arrow_footer_view, 89);
    layoutIds.put(R.layout.bar_chart_horizonal, 90);
    layoutIds.put(R.layout.batch_pickup, 91);
    layoutIds.put(R.layout.bind_alliance, 92);
    layoutIds.put(R.layout.bind_twinkle, 93);
    layoutIds.put(R.layout.bind_wx_account, 94);
    layoutIds.put(R.layout.bluetooth_device_item, 95);
    layoutIds.put(R.layout.bscan, 96);
    layoutIds.put(R.layout.bt_device_list, 97);
    layoutIds.put(R.layout.bt_eof_dialog, 98);
    layoutIds.put(R.layout.bt_eof_dialog_item, 99);
    // Number 100 closes block 1: (100 - 1) / 50 = 99 / 50 = 1. That is why createLayoutBinding's
    // last case is 100.
    layoutIds.put(R.layout.bt_settings, 100);
    // Number 101 opens block 2, since (101 - 1) / 50 = 2. createBinding names its cases through
    // constants, and LAYOUT_CAMERACERTIFICATE holds this same value 101. Changing the number here
    // means changing that constant too.
    layoutIds.put(R.layout.camera_certificate, 101);
    layoutIds.put(R.layout.change_my_phone_number, 102);
    layoutIds.put(R.layout.charge_activity, 103);
    layoutIds.put(R.layout.charge_history_item, 104);
    layoutIds.put(R.layout.charge_result_layout, 105);
    layoutIds.put(R.layout.chat_poilist_item_layout, 106);
    layoutIds.put(R.layout.code_rule_dialog, 107);
    layoutIds.put(R.layout.code_rule_dialog_item, 108);
    layoutIds.put(R.layout.code_rule_manage, 109);
    layoutIds.put(R.layout.code_rule_manage_list_footer, 110);
    layoutIds.put(R.layout.code_rule_manage_list_item, 111);
    layoutIds.put(R.layout.comm_history_item, 112);
    layoutIds.put(R.layout.consume_detail, 113);
    layoutIds.put(R.layout.consume_detail_list_item, 114);
    layoutIds.put(R.layout.cooperate_express_list_item, 115);
    layoutIds.put(R.layout.courier_dialog, 116);
    layoutIds.put(R.layout.courier_dialog_item, 117);
    // crash_page is 118. (118 - 1) / 50 = 2 sends it to createBinding, where LAYOUT_CRASHPAGE =
    // 118 labels its case.
    layoutIds.put(R.layout.crash_page, 118);
    layoutIds.put(R.layout.customer_detail, 119);
    layoutIds.put(R.layout.customer_edit, 120);
    layoutIds.put(R.layout.customer_list_item, 121);
    layoutIds.put(R.layout.customer_search, 122);
    layoutIds.put(R.layout.dialog_agreement, 123);
    layoutIds.put(R.layout.dialog_arrive_sitecode, 124);
    layoutIds.put(R.layout.dialog_bind_yto, 125);
    layoutIds.put(R.layout.dialog_bluetooth_type, 126);
    layoutIds.put(R.layout.dialog_certificate_status, 127);
    layoutIds.put(R.layout.dialog_change_site, 128);
    layoutIds.put(R.layout.dialog_choose_notify, 129);
    layoutIds.put(R.layout.dialog_code_repeat_notify, 130);
    layoutIds.put(R.layout.dialog_comm_style, 131);
    layoutIds.put(R.layout.dialog_communication_site_share, 132);
    layoutIds.put(R.layout.dialog_custom_time, 133);
    layoutIds.put(R.layout.dialog_dispatch_area, 134);
    layoutIds.put(R.layout.dialog_edit_phonenum, 135);
    layoutIds.put(R.layout.dialog_fragment_input_bill_code, 136);
    layoutIds.put(R.layout.dialog_guoguo_push_rule, 137);
    layoutIds.put(R.layout.dialog_home_popup, 138);
    layoutIds.put(R.layout.dialog_inbound_notify, 139);
    layoutIds.put(R.layout.dialog_inventory_multiple_choice, 140);
    layoutIds.put(R.layout.dialog_message_type, 141);
    layoutIds.put(R.layout.dialog_new_version, 142);
    layoutIds.put(R.layout.dialog_notify_fail_remove, 143);
    layoutIds.put(R.layout.dialog_other_exp_dredge, 144);
    layoutIds.put(R.layout.dialog_possible_receiver, 145);
    layoutIds.put(R.layout.dialog_problem_add_bill, 146);
    layoutIds.put(R.layout.dialog_record_yunhu, 147);
    layoutIds.put(R.layout.dialog_reject_add_bill, 148);
    layoutIds.put(R.layout.dialog_scan_rate_not_pass, 149);
    // Number 150 is the last one block 2 takes: (150 - 1) / 50 = 2. It matches
    // LAYOUT_DIALOGSECRETPHONECONFIRM, the last constant of that group.
    layoutIds.put(R.layout.dialog_secret_phone_confirm, 150);
    // Number 151 opens block 3: (151 - 1) / 50 = 3, so createBindingForLayout's literal case 151
    // handles dialog_select_time.
    layoutIds.put(R.layout.dialog_select_time, 151);
    layoutIds.put(R.layout.dialog_send_transfer_msg, 152);
    layoutIds.put(R.layout.dialog_sign_not_outbound, 153);
    layoutIds.put(R.layout.dialog_site_limit_warn, 154);
    layoutIds.put(R.layout.dialog_site_locked, 155);
    layoutIds.put(R.layout.dialog_site_review_result, 156);
    layoutIds.put(R.layout.dialog_sync_site_info, 157);
    layoutIds.put(R.layout.dialog_transaction_pwd, 158);
    layoutIds.put(R.layout.dialog_video, 159);
    layoutIds.put(R.layout.dialog_web_tip, 160);
    layoutIds.put(R.layout.dialog_yunhu_phone_call_tips, 161);
    layoutIds.put(R.layout.discovery, 162);
    layoutIds.put(R.layout.empty_view, 163);
    layoutIds.put(R.layout.empty_view_device, 164);
    layoutIds.put(R.layout.empty_view_no_staff, 165);
    layoutIds.put(R.layout.empty_view_recharge, 166);
    layoutIds.put(R.layout.empty_view_sad, 167);
    layoutIds.put(R.layout.empty_view_search, 168);
    layoutIds.put(R.layout.error_view, 169);
    layoutIds.put(R.layout.error_view_logistics_detail, 170);
    layoutIds.put(R.layout.error_view_search, 171);
    layoutIds.put(R.layout.exo_custom_playback_control_view, 172);
    layoutIds.put(R.layout.express_center, 173);
    layoutIds.put(R.layout.express_manage, 174);
    layoutIds.put(R.layout.footer_view, 175);
    layoutIds.put(R.layout.fragment_bind_alliance_setting, 176);
    layoutIds.put(R.layout.fragment_container, 177);
    layoutIds.put(R.layout.fragment_exception_upload, 178);
    layoutIds.put(R.layout.fragment_instructions, 179);
    layoutIds.put(R.layout.fragment_inventory_not_out_bound, 180);
    layoutIds.put(R.layout.fragment_message_template, 181);
    layoutIds.put(R.layout.fragment_package, 182);
    layoutIds.put(R.layout.fragment_pending_handle, 183);
    layoutIds.put(R.layout.fragment_problem_photo, 184);
    layoutIds.put(R.layout.fragment_problem_scan, 185);
    layoutIds.put(R.layout.fragment_qrcode_edit, 186);
    layoutIds.put(R.layout.fragment_real_name, 187);
    layoutIds.put(R.layout.fragment_splash, 188);
    layoutIds.put(R.layout.fragment_suggestion, 189);
    layoutIds.put(R.layout.fragment_waybill_detail, 190);
    layoutIds.put(R.layout.fragment_waybill_logistics, 191);
    layoutIds.put(R.layout.fragment_waybill_operate, 192);
    layoutIds.put(R.layout.fragment_yhcustom_record, 193);
    layoutIds.put(R.layout.full_width_photo, 194);
    layoutIds.put(R.layout.history_detail_fragment, 195);
    layoutIds.put(R.layout.history_index_layout, 196);
    layoutIds.put(R.layout.history_resend_dialog_layout, 197);
    layoutIds.put(R.layout.history_search_result_activity, 198);
    // home is 199. (199 - 1) / 50 = 3 gives block 3, so the tag "layout/home_0" is checked in
    // createBindingForLayout.
    layoutIds.put(R.layout.home, 199);
    // Number 200 closes block 3: 199 / 50 = 3.
    layoutIds.put(R.layout.home_function_edit, 200);
    // Number 201 opens block 4: (201 - 1) / 50 = 4, so in_bound and the layouts after it up to 250
    // go to createLayoutBinding2.
    layoutIds.put(R.layout.in_bound, 201);
    layoutIds.put(R.layout.in_bound_edit, 202);
    layoutIds.put(R.layout.in_bound_fail_list_item, 203);
    layoutIds.put(R.layout.in_bound_list, 204);
    layoutIds.put(R.layout.in_bound_list_item, 205);
    layoutIds.put(R.layout.in_bound_record, 206);
    layoutIds.put(R.layout.in_bound_record_detail, 207);
    layoutIds.put(R.layout.in_bound_scan_v2, 208);
    layoutIds.put(R.layout.inbound_list_footer, 209);
    layoutIds.put(R.layout.inbound_remind_rule_dialog, 210);
    layoutIds.put(R.layout.inbound_send_sms_dialog, 211);
    layoutIds.put(R.layout.intercept_detail_dialog, 212);
    layoutIds.put(R.layout.intercept_detail_list_item, 213);
    layoutIds.put(R.layout.intercept_list, 214);
    layoutIds.put(R.layout.intercept_list_item, 215);
    layoutIds.put(R.layout.intercept_manual_add, 216);
    layoutIds.put(R.layout.intercept_tag_manage, 217);
    layoutIds.put(R.layout.item_banner, 218);
    layoutIds.put(R.layout.item_banner_promotion, 219);
    layoutIds.put(R.layout.item_batch_problem, 220);
    layoutIds.put(R.layout.item_bind_others, 221);
    layoutIds.put(R.layout.item_call_before_history, 222);
    layoutIds.put(R.layout.item_commun_history_detail, 223);
    layoutIds.put(R.layout.item_courier_view, 224);
    layoutIds.put(R.layout.item_dialog_inventory_multiple_choice, 225);
    layoutIds.put(R.layout.item_express_select, 226);
    layoutIds.put(R.layout.item_express_selected, 227);
    layoutIds.put(R.layout.item_express_site_info, 228);
    layoutIds.put(R.layout.item_group_intecept_setting, 229);
    layoutIds.put(R.layout.item_instorage_trace, 230);
    layoutIds.put(R.layout.item_instructions_first, 231);
    layoutIds.put(R.layout.item_instructions_second, 232);
    layoutIds.put(R.layout.item_intecept_setting, 233);
    layoutIds.put(R.layout.item_inventory, 234);
    layoutIds.put(R.layout.item_logistics_details, 235);
    layoutIds.put(R.layout.item_need_dispatch_express, 236);
    layoutIds.put(R.layout.item_operate_record_details, 237);
    layoutIds.put(R.layout.item_order_qrcode_list, 238);
    layoutIds.put(R.layout.item_other_exp_setting, 239);
    layoutIds.put(R.layout.item_phone_call_history, 240);
    layoutIds.put(R.layout.item_phone_checked, 241);
    layoutIds.put(R.layout.item_push_guoguo, 242);
    layoutIds.put(R.layout.item_push_taobao_more, 243);
    layoutIds.put(R.layout.item_related_alliance, 244);
    layoutIds.put(R.layout.item_save_detail, 245);
    layoutIds.put(R.layout.item_service_site_change, 246);
    layoutIds.put(R.layout.item_site_recharge_share, 247);
    layoutIds.put(R.layout.item_template_record, 248);
    layoutIds.put(R.layout.item_transfer_record_list, 249);
    // Number 250 closes block 4: 249 / 50 = 4.
    layoutIds.put(R.layout.item_wallet_trace, 250);
    // Number 251 opens block 5: (251 - 1) / 50 = 5, the range createLayoutBinding3 covers.
    layoutIds.put(R.layout.kdjl_bind, 251);
    layoutIds.put(R.layout.kdjl_list, 252);
    layoutIds.put(R.layout.kdjl_list_item, 253);
    layoutIds.put(R.layout.lai_qu_ma_custom_info, 254);
    layoutIds.put(R.layout.lai_qu_ma_preview_bar_normal_child, 255);
    layoutIds.put(R.layout.lai_qu_ma_preview_bar_tag_child, 256);
    layoutIds.put(R.layout.lai_qu_ma_print_setting, 257);
    layoutIds.put(R.layout.lai_qu_ma_select, 258);
    layoutIds.put(R.layout.lai_qu_ma_template, 259);
    layoutIds.put(R.layout.laiqu_mall, 260);
    layoutIds.put(R.layout.layout_package_item, 261);
    layoutIds.put(R.layout.life_bind, 262);
    layoutIds.put(R.layout.life_info, 263);
    layoutIds.put(R.layout.life_promote, 264);
    layoutIds.put(R.layout.list_pop_item, 265);
    layoutIds.put(R.layout.login, 266);
    layoutIds.put(R.layout.login_device, 267);
    layoutIds.put(R.layout.login_device_list_item, 268);
    // main is 269. (269 - 1) / 50 = 5 gives block 5, so createLayoutBinding3 builds it once the
    // root view's tag reads "layout/main_0".
    layoutIds.put(R.layout.main, 269);
    layoutIds.put(R.layout.map, 270);
    layoutIds.put(R.layout.message_template_preview, 271);
    layoutIds.put(R.layout.modify_pwd, 272);
    layoutIds.put(R.layout.multiple_choice_dialog, 273);
    layoutIds.put(R.layout.multiple_choice_dialog_item, 274);
    layoutIds.put(R.layout.my, 275);
    layoutIds.put(R.layout.my_bt_device, 276);
    layoutIds.put(R.layout.my_phone_number, 277);
    layoutIds.put(R.layout.need_remind, 278);
    layoutIds.put(R.layout.no_cooperate_express_list_item, 279);
    layoutIds.put(R.layout.no_more_data_footer_view, 280);
    layoutIds.put(R.layout.not_miss_list_item, 281);
    layoutIds.put(R.layout.notify_fail, 282);
    layoutIds.put(R.layout.notify_fail_waybill_detail, 283);
    layoutIds.put(R.layout.number_input_layout, 284);
    layoutIds.put(R.layout.order_custom_title, 285);
    layoutIds.put(R.layout.out_bound, 286);
    layoutIds.put(R.layout.out_bound_list, 287);
    layoutIds.put(R.layout.out_bound_list_item, 288);
    layoutIds.put(R.layout.out_bound_manual, 289);
    layoutIds.put(R.layout.out_bound_new, 290);
    layoutIds.put(R.layout.out_bound_photo, 291);
    layoutIds.put(R.layout.out_bound_photo_detail, 292);
    layoutIds.put(R.layout.out_bound_photo_list, 293);
    layoutIds.put(R.layout.out_bound_photo_list_item, 294);
    layoutIds.put(R.layout.out_bound_scan, 295);
    layoutIds.put(R.layout.overtime_list_item, 296);
    layoutIds.put(R.layout.package_layout, 297);
    layoutIds.put(R.layout.phone_batch_modify, 298);
    layoutIds.put(R.layout.phone_batch_modify_list_item, 299);
    // Number 300 closes block 5: 299 / 50 = 5.
    layoutIds.put(R.layout.phone_register, 300);
    // Number 301 opens block 6: (301 - 1) / 50 = 6, handled by createLayoutBinding4.
    layoutIds.put(R.layout.photo_fail_list_item, 301);
    layoutIds.put(R.layout.pop_choose_print_type, 302);
    layoutIds.put(R.layout.pop_choose_print_type_item, 303);
    layoutIds.put(R.layout.pop_choose_withdraw_type, 304);
    layoutIds.put(R.layout.pop_choose_withdraw_type_item, 305);
    layoutIds.put(R.layout.pop_comm_filter, 306);
    layoutIds.put(R.layout.pop_item_child_view, 307);
    layoutIds.put(R.layout.pop_item_layout, 308);
    layoutIds.put(R.layout.popup_copy, 309);
    layoutIds.put(R.layout.problem_history_detail, 310);
    layoutIds.put(R.layout.problem_record_detail, 311);
    layoutIds.put(R.layout.problem_upload_list_item, 312);
    layoutIds.put(R.layout.problem_upload_record, 313);
    layoutIds.put(R.layout.pwd_setting, 314);
    layoutIds.put(R.layout.recharge_introduction_layout, 315);
    layoutIds.put(R.layout.register_laiqu, 316);
    layoutIds.put(R.layout.reject_scan, 317);
    layoutIds.put(R.layout.scan_list_item_in_bound, 318);
    layoutIds.put(R.layout.scan_list_item_out_bound, 319);
    layoutIds.put(R.layout.search_location, 320);
    // setting is 321. (321 - 1) / 50 = 6 sends it to createLayoutBinding4.
    layoutIds.put(R.layout.setting, 321);
    layoutIds.put(R.layout.setting_special_dispatch, 322);
    layoutIds.put(R.layout.shake_control, 323);
    layoutIds.put(R.layout.shelf_edit, 324);
    layoutIds.put(R.layout.shelf_list, 325);
    layoutIds.put(R.layout.shelf_list_item, 326);
    layoutIds.put(R.layout.shelf_print, 327);
    layoutIds.put(R.layout.single_choice_dialog, 328);
    layoutIds.put(R.layout.single_choice_dialog_item, 329);
    layoutIds.put(R.layout.site_edit, 330);
    layoutIds.put(R.layout.site_info, 331);
    layoutIds.put(R.layout.site_register_success, 332);
    layoutIds.put(R.layout.sms_history_activity, 333);
    layoutIds.put(R.layout.sms_search_activity, 334);
    layoutIds.put(R.layout.sms_verify, 335);
    layoutIds.put(R.layout.splash, 336);
    layoutIds.put(R.layout.statistic_list_item, 337);
    layoutIds.put(R.layout.statistics, 338);
    layoutIds.put(R.layout.statistics_detail, 339);
    layoutIds.put(R.layout.statistics_detail_list_item, 340);
    layoutIds.put(R.layout.tag_list, 341);
    layoutIds.put(R.layout.tag_list_item, 342);
    layoutIds.put(R.layout.tag_manage, 343);
    layoutIds.put(R.layout.tag_sort, 344);
    layoutIds.put(R.layout.tag_sort_list_item, 345);
    layoutIds.put(R.layout.tag_update, 346);
    layoutIds.put(R.layout.temp_reject_item, 347);
    layoutIds.put(R.layout.template_activity, 348);
    layoutIds.put(R.layout.template_fragment, 349);
    // Number 350 closes block 6: 349 / 50 = 6.
    layoutIds.put(R.layout.template_item, 350);
    // Number 351 opens block 7: (351 - 1) / 50 = 7, handled by createBindingForLayout2.
    layoutIds.put(R.layout.template_preview_item, 351);
    layoutIds.put(R.layout.toolbar, 352);
    layoutIds.put(R.layout.update, 353);
    layoutIds.put(R.layout.update_dialog, 354);
    layoutIds.put(R.layout.update_explain, 355);
    layoutIds.put(R.layout.update_explain_list_item, 356);
    layoutIds.put(R.layout.user_add, 357);
    layoutIds.put(R.layout.user_add_step1, 358);
    layoutIds.put(R.layout.user_add_step2, 359);
    layoutIds.put(R.layout.user_add_success, 360);
    layoutIds.put(R.layout.user_auth, 361);
    layoutIds.put(R.layout.user_auth_list_item, 362);
    layoutIds.put(R.layout.user_code_setting, 363);
    layoutIds.put(R.layout.user_code_verify, 364);
    layoutIds.put(R.layout.user_info, 365);
    layoutIds.put(R.layout.user_manage, 366);
    layoutIds.put(R.layout.user_manage_list_item, 367);
    layoutIds.put(R.layout.user_name_setting, 368);
    layoutIds.put(R.layout.vicuna_popup, 369);
    layoutIds.put(R.layout.vicuna_popup_list_item, 370);
    layoutIds.put(R.layout.view_add_bill, 371);
    layoutIds.put(R.layout.view_add_customer, 372);
    layoutIds.put(R.layout.view_add_receiver, 373);
    layoutIds.put(R.layout.view_appointment_save, 374);
    layoutIds.put(R.layout.view_arrange_modify, 375);
    layoutIds.put(R.layout.view_batch_modify_phone, 376);
    layoutIds.put(R.layout.view_bill_code_select, 377);
    layoutIds.put(R.layout.view_bill_code_select_item, 378);
    layoutIds.put(R.layout.view_bill_photo_confirm, 379);
    layoutIds.put(R.layout.view_bill_problem_select, 380);
    layoutIds.put(R.layout.view_cancel_sign, 381);
    layoutIds.put(R.layout.view_change_shelf, 382);
    layoutIds.put(R.layout.view_close_collect, 383);
    layoutIds.put(R.layout.view_code_repeat_item, 384);
    layoutIds.put(R.layout.view_courier_fee_layout, 385);
    layoutIds.put(R.layout.view_decode_bitmap_fail, 386);
    layoutIds.put(R.layout.view_express_error, 387);
    layoutIds.put(R.layout.view_filter, 388);
    layoutIds.put(R.layout.view_filter_consume, 389);
    layoutIds.put(R.layout.view_filter_intercept, 390);
    layoutIds.put(R.layout.view_home_function_edit_item, 391);
    layoutIds.put(R.layout.view_home_function_item, 392);
    layoutIds.put(R.layout.view_in_bound_select, 393);
    layoutIds.put(R.layout.view_inbound_add_result, 394);
    layoutIds.put(R.layout.view_intercept_inbound_remind, 395);
    layoutIds.put(R.layout.view_modify_problem, 396);
    layoutIds.put(R.layout.view_not_show, 397);
    layoutIds.put(R.layout.view_overtime_filter, 398);
    layoutIds.put(R.layout.view_phone_modify, 399);
    // Number 400 closes block 7: 399 / 50 = 7.
    layoutIds.put(R.layout.view_photo_item, 400);
    // Number 401 opens block 8: (401 - 1) / 50 = 8. createBinding2 labels this case with
    // LAYOUT_VIEWPICKUPBILL, whose value is also 401.
    layoutIds.put(R.layout.view_pick_up_bill, 401);
    layoutIds.put(R.layout.view_possible_receiver_select_item, 402);
    layoutIds.put(R.layout.view_progress_with_cancel, 403);
    layoutIds.put(R.layout.view_scan_problem_result_single, 404);
    layoutIds.put(R.layout.view_scan_result_list, 405);
    layoutIds.put(R.layout.view_scan_result_single, 406);
    layoutIds.put(R.layout.view_secondary_inbound_remind, 407);
    layoutIds.put(R.layout.view_shake_animate_mask, 408);
    layoutIds.put(R.layout.view_sign_not_pick_up_tag, 409);
    layoutIds.put(R.layout.view_single_modify_phone, 410);
    layoutIds.put(R.layout.view_template, 411);
    layoutIds.put(R.layout.view_template_shelf_barcode, 412);
    layoutIds.put(R.layout.view_virtual_tag, 413);
    layoutIds.put(R.layout.view_way_bill_related_hint, 414);
    layoutIds.put(R.layout.voice_announce_manage, 415);
    layoutIds.put(R.layout.waybill_detail, 416);
    layoutIds.put(R.layout.waybill_detail_edit, 417);
    layoutIds.put(R.layout.waybill_filter, 418);
    layoutIds.put(R.layout.waybill_history, 419);
    layoutIds.put(R.layout.waybill_list_item, 420);
    layoutIds.put(R.layout.waybill_manage, 421);
    layoutIds.put(R.layout.waybill_operation_item, 422);
    layoutIds.put(R.layout.waybill_operation_pop, 423);
    layoutIds.put(R.layout.waybill_photo_fail, 424);
    layoutIds.put(R.layout.waybill_photo_fail_detail, 425);
    layoutIds.put(R.layout.waybill_photo_single, 426);
    layoutIds.put(R.layout.waybill_remind, 427);
    layoutIds.put(R.layout.waybill_remind_list_item, 428);
    layoutIds.put(R.layout.waybill_search, 429);
    // Number 430 matches LAYOUT_WAYBILLTRANSFERLISTITEM, the highest of the named constants.
    layoutIds.put(R.layout.waybill_transfer_list_item, 430);
    // register_scan is 431 and sits outside the alphabetical run above it. (431 - 1) / 50 = 8
    // still routes it to createBinding2, where a literal case 431 builds it. SparseIntArray grows
    // as needed, so this entry past the initial capacity of 430 is still stored.
    layoutIds.put(R.layout.register_scan, 431);
  }

  // Builds the binding for internal layout indices 1..50 after checking the root view's tag.
  private final ViewDataBinding bindingForLayoutId(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only numbers 1 to 50 reach this switch from getDataBinder. Any other number skips every case
    // and falls to the null return below.
    switch(internalId) {
      // Every case has the same shape. The local number picks one layout, the tag must equal that
      // layout's one expected string, and only then is the binding class constructed.
      case  1: {
        // The literal sits on the left of equals, so a tag of any type can be compared. A
        // non-String tag, or a String for another layout, simply compares false. getDataBinder has
        // already thrown on a null tag, so the tag is never null here.
        if ("layout/about_0".equals(tag)) {
          // Each binding constructor receives the same component and root view that getDataBinder
          // was given, unchanged.
          return new AboutBindingImpl(component, view);
        }
        // The message appends the received tag through string concatenation, which calls its
        // toString. This names what the view actually carried when it was inflated from a
        // different layout than the resource id suggests.
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_account_bind_0".equals(tag)) {
          return new ActivityAccountBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_account_bind_others_0".equals(tag)) {
          return new ActivityAccountBindOthersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_others is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_account_bind_result_0".equals(tag)) {
          return new ActivityAccountBindResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_result is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_account_bind_scan_0".equals(tag)) {
          return new ActivityAccountBindScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_scan is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_appointment_save_detail_0".equals(tag)) {
          return new ActivityAppointmentSaveDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appointment_save_detail is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_batch_problem_0".equals(tag)) {
          return new ActivityBatchProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_batch_problem is invalid. Received: " + tag);
      }
      // The path into this case starts with the resource id of activity_call_before_his. layoutIds
      // gives 8, 7 / 50 = 0 picks this method, and the tag must read
      // "layout/activity_call_before_his_0".
      case  8: {
        if ("layout/activity_call_before_his_0".equals(tag)) {
          return new ActivityCallBeforeHisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_before_his is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_change_pwd_0".equals(tag)) {
          return new ActivityChangePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_charge_history_0".equals(tag)) {
          return new ActivityChargeHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_history is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_code_modify_0".equals(tag)) {
          return new ActivityCodeModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_code_modify is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_courier_add_0".equals(tag)) {
          return new ActivityCourierAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_add is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_courier_list_0".equals(tag)) {
          return new ActivityCourierListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_list is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_edit_transaction_pwd_0".equals(tag)) {
          return new ActivityEditTransactionPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_transaction_pwd is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_exp_dredge_setting_0".equals(tag)) {
          return new ActivityExpDredgeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exp_dredge_setting is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_express_site_inquiry_0".equals(tag)) {
          return new ActivityExpressSiteInquiryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_site_inquiry is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_guoguo_status_0".equals(tag)) {
          return new ActivityGuoguoStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guoguo_status is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_has_account_bind_0".equals(tag)) {
          return new ActivityHasAccountBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_has_account_bind is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_help_and_suggestion_0".equals(tag)) {
          return new ActivityHelpAndSuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_and_suggestion is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_help_function_0".equals(tag)) {
          return new ActivityHelpFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_function is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_import_dispatch_0".equals(tag)) {
          return new ActivityImportDispatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_dispatch is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_inbound_tips_0".equals(tag)) {
          return new ActivityInboundTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbound_tips is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_instructions_search_0".equals(tag)) {
          return new ActivityInstructionsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instructions_search is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_inventory_bound_0".equals(tag)) {
          return new ActivityInventoryBoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory_bound is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_inventory_bound_list_0".equals(tag)) {
          return new ActivityInventoryBoundListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory_bound_list is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_logistics_details_0".equals(tag)) {
          return new ActivityLogisticsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_my_order_code_0".equals(tag)) {
          return new ActivityMyOrderCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order_code is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_need_dispatch_express_0".equals(tag)) {
          return new ActivityNeedDispatchExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_need_dispatch_express is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_notify_detail_0".equals(tag)) {
          return new ActivityNotifyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_detail is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_open_courier_service_0".equals(tag)) {
          return new ActivityOpenCourierServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_courier_service is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_open_wallet_0".equals(tag)) {
          return new ActivityOpenWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_wallet is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_order_qrcode_list_0".equals(tag)) {
          return new ActivityOrderQrcodeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_qrcode_list is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_other_exp_phone_0".equals(tag)) {
          return new ActivityOtherExpPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_exp_phone is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_over_time_0".equals(tag)) {
          return new ActivityOverTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_over_time is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_phone_call_history_0".equals(tag)) {
          return new ActivityPhoneCallHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_call_history is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_photo_single_choose_0".equals(tag)) {
          return new ActivityPhotoSingleChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_single_choose is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_problem_edit_0".equals(tag)) {
          return new ActivityProblemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_edit is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_problem_history_0".equals(tag)) {
          return new ActivityProblemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_history is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_problem_list_0".equals(tag)) {
          return new ActivityProblemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_list is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_problem_main_0".equals(tag)) {
          return new ActivityProblemMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_main is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_problem_template_0".equals(tag)) {
          return new ActivityProblemTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_template is invalid. Received: " + tag);
      }
      // Round trip example: getLayoutId("layout/activity_qrcode_0") returns
      // R.layout.activity_qrcode. layoutIds maps that to 42, and this case accepts the very same
      // string.
      case  42: {
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/activity_real_name_0".equals(tag)) {
          return new ActivityRealNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/activity_real_name_detail_0".equals(tag)) {
          return new ActivityRealNameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name_detail is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/activity_real_name_next_0".equals(tag)) {
          return new ActivityRealNameNextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name_next is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/activity_recharge_history_detail_0".equals(tag)) {
          return new ActivityRechargeHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_history_detail is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/activity_reject_template_0".equals(tag)) {
          return new ActivityRejectTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reject_template is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/activity_remind_scan_0".equals(tag)) {
          return new ActivityRemindScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remind_scan is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/activity_select_express_0".equals(tag)) {
          return new ActivitySelectExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_express is invalid. Received: " + tag);
      }
      // Case 50 is the last one this method holds. Local number 51 is routed to
      // createLayoutBinding instead.
      case  50: {
        if ("layout/activity_send_sms_0".equals(tag)) {
          return new ActivitySendSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_sms is invalid. Received: " + tag);
      }
    }
    // Reached when the number is outside 1 to 50. Since getDataBinder routes by block, a call from
    // there never gets this far.
    return null;
  }

  // Creates the binding for layout ids 51 to 100 after checking the root view's tag.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Handles local numbers 51 to 100, the numbers getDataBinder sends for block (number - 1) / 50
    // = 1.
    switch(layoutId) {
      // Case 51 is the first number of block 1. The tag must be exactly
      // "layout/activity_set_rules_0".
      case  51: {
        // The match is an exact, case-sensitive String.equals. A tag differing only in letter
        // case, or with different digits at its end, goes on to the throw.
        if ("layout/activity_set_rules_0".equals(tag)) {
          return new ActivitySetRulesBindingImpl(component, view);
        }
        // A wrong tag throws instead of returning null. A null return is kept for numbers this
        // method does not own.
        throw new IllegalArgumentException("The tag for activity_set_rules is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/activity_shortcut_setting_0".equals(tag)) {
          return new ActivityShortcutSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shortcut_setting is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/activity_signin_recode_0".equals(tag)) {
          return new ActivitySigninRecodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signin_recode is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_site_detail_0".equals(tag)) {
          return new ActivitySiteDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_detail is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_site_sort_0".equals(tag)) {
          return new ActivitySiteSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_sort is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/activity_smssign_setting_0".equals(tag)) {
          return new ActivitySmssignSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smssign_setting is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/activity_suggestion_0".equals(tag)) {
          return new ActivitySuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/activity_temp_problem_edit_0".equals(tag)) {
          return new ActivityTempProblemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_problem_edit is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/activity_temp_reject_edit_0".equals(tag)) {
          return new ActivityTempRejectEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_reject_edit is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/activity_transfer_detail_0".equals(tag)) {
          return new ActivityTransferDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_detail is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/activity_transfer_list_0".equals(tag)) {
          return new ActivityTransferListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_list is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/activity_transfer_record_0".equals(tag)) {
          return new ActivityTransferRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_record is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/activity_transfer_scan_0".equals(tag)) {
          return new ActivityTransferScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_scan is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/activity_transfer_shelf_0".equals(tag)) {
          return new ActivityTransferShelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_shelf is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/activity_wait_notify_0".equals(tag)) {
          return new ActivityWaitNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_notify is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/activity_wait_notify_edit_0".equals(tag)) {
          return new ActivityWaitNotifyEditBindingImpl(component, view);
        }
        // activity_wait_notify_edit is 66 in layoutIds, and (66 - 1) / 50 = 1 lands here.
        throw new IllegalArgumentException("The tag for activity_wait_notify_edit is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/activity_wallet_main_0".equals(tag)) {
          return new ActivityWalletMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet_main is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/activity_withdraw_0".equals(tag)) {
          return new ActivityWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/activity_withdraw_result_0".equals(tag)) {
          return new ActivityWithdrawResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_result is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/activity_wx_notify_setting_0".equals(tag)) {
          return new ActivityWxNotifySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wx_notify_setting is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/activity_yh_custom_add_0".equals(tag)) {
          return new ActivityYhCustomAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_yh_custom_add is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/ad_fail_dialog_0".equals(tag)) {
          return new AdFailDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_fail_dialog is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/ad_main_dialog_0".equals(tag)) {
          return new AdMainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_main_dialog is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/ad_success_dialog_0".equals(tag)) {
          return new AdSuccessDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_success_dialog is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/add_coo_express_0".equals(tag)) {
          return new AddCooExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_coo_express is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/add_template_activity_0".equals(tag)) {
          return new AddTemplateActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_template_activity is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/alliance_user_list_item_0".equals(tag)) {
          return new AllianceUserListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alliance_user_list_item is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/appointment_full_phone_0".equals(tag)) {
          return new AppointmentFullPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_full_phone is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/appointment_list_0".equals(tag)) {
          return new AppointmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/appointment_list_item_0".equals(tag)) {
          return new AppointmentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list_item is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/appointment_list_item_bill_info_0".equals(tag)) {
          return new AppointmentListItemBillInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list_item_bill_info is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/appointment_pickup_0".equals(tag)) {
          return new AppointmentPickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_pickup is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/appointment_pickup_list_item_0".equals(tag)) {
          return new AppointmentPickupListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_pickup_list_item is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/appointment_scan_rate_0".equals(tag)) {
          return new AppointmentScanRateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_scan_rate is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/appointment_scan_rate_list_item_0".equals(tag)) {
          return new AppointmentScanRateListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_scan_rate_list_item is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/arrange_notify_0".equals(tag)) {
          return new ArrangeNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_notify is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/arrange_scan_0".equals(tag)) {
          return new ArrangeScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_scan is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/arrange_scan_list_item_0".equals(tag)) {
          return new ArrangeScanListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_scan_list_item is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/arrow_footer_view_0".equals(tag)) {
          return new ArrowFooterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrow_footer_view is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/bar_chart_horizonal_0".equals(tag)) {
          return new BarChartHorizonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bar_chart_horizonal is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/batch_pickup_0".equals(tag)) {
          return new BatchPickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for batch_pickup is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/bind_alliance_0".equals(tag)) {
          return new BindAllianceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_alliance is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/bind_twinkle_0".equals(tag)) {
          return new BindTwinkleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_twinkle is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/bind_wx_account_0".equals(tag)) {
          return new BindWxAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_wx_account is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/bluetooth_device_item_0".equals(tag)) {
          return new BluetoothDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluetooth_device_item is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/bscan_0".equals(tag)) {
          return new BscanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bscan is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/bt_device_list_0".equals(tag)) {
          return new BtDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_device_list is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/bt_eof_dialog_0".equals(tag)) {
          return new BtEofDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_eof_dialog is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/bt_eof_dialog_item_0".equals(tag)) {
          return new BtEofDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_eof_dialog_item is invalid. Received: " + tag);
      }
      // Case 100 is the last one this method holds. (100 - 1) / 50 = 1, while 101 moves on to
      // createBinding.
      case  100: {
        if ("layout/bt_settings_0".equals(tag)) {
          return new BtSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_settings is invalid. Received: " + tag);
      }
      // Unlike the other factories, this one states its fallback as a default branch. The result
      // is the same: numbers it does not own give null.
      default: {
        // Null tells the caller that this method has no case for the number, not that the tag was
        // wrong.
        return null;
      }
    }
  }

  /**
   * The LAYOUT_ constants from 101 to 150 name the local numbers of block 2. Each must equal the
   * value put into layoutIds for the same layout, here camera_certificate = 101. They are
   * compile-time constants, so the switch in createBinding can use them as case labels.
   */
  private static final int LAYOUT_CAMERACERTIFICATE = 101;

  /**
   * Equals layoutIds' number for change_my_phone_number. (102 - 1) / 50 = 2 routes it to
   * createBinding.
   */
  private static final int LAYOUT_CHANGEMYPHONENUMBER = 102;

  private static final int LAYOUT_CHARGEACTIVITY = 103;

  private static final int LAYOUT_CHARGEHISTORYITEM = 104;

  private static final int LAYOUT_CHARGERESULTLAYOUT = 105;

  private static final int LAYOUT_CHATPOILISTITEMLAYOUT = 106;

  private static final int LAYOUT_CODERULEDIALOG = 107;

  private static final int LAYOUT_CODERULEDIALOGITEM = 108;

  private static final int LAYOUT_CODERULEMANAGE = 109;

  private static final int LAYOUT_CODERULEMANAGELISTFOOTER = 110;

  private static final int LAYOUT_CODERULEMANAGELISTITEM = 111;

  private static final int LAYOUT_COMMHISTORYITEM = 112;

  private static final int LAYOUT_CONSUMEDETAIL = 113;

  private static final int LAYOUT_CONSUMEDETAILLISTITEM = 114;

  private static final int LAYOUT_COOPERATEEXPRESSLISTITEM = 115;

  private static final int LAYOUT_COURIERDIALOG = 116;

  private static final int LAYOUT_COURIERDIALOGITEM = 117;

  /**
   * Matches the 118 stored for crash_page. An edit to one without the other would send the view to
   * a case whose tag check it fails.
   */
  private static final int LAYOUT_CRASHPAGE = 118;

  private static final int LAYOUT_CUSTOMERDETAIL = 119;

  private static final int LAYOUT_CUSTOMEREDIT = 120;

  private static final int LAYOUT_CUSTOMERLISTITEM = 121;

  private static final int LAYOUT_CUSTOMERSEARCH = 122;

  /**
   * dialog_agreement is 123 here and in layoutIds, and (123 - 1) / 50 = 2.
   */
  private static final int LAYOUT_DIALOGAGREEMENT = 123;

  private static final int LAYOUT_DIALOGARRIVESITECODE = 124;

  private static final int LAYOUT_DIALOGBINDYTO = 125;

  private static final int LAYOUT_DIALOGBLUETOOTHTYPE = 126;

  private static final int LAYOUT_DIALOGCERTIFICATESTATUS = 127;

  private static final int LAYOUT_DIALOGCHANGESITE = 128;

  private static final int LAYOUT_DIALOGCHOOSENOTIFY = 129;

  private static final int LAYOUT_DIALOGCODEREPEATNOTIFY = 130;

  private static final int LAYOUT_DIALOGCOMMSTYLE = 131;

  private static final int LAYOUT_DIALOGCOMMUNICATIONSITESHARE = 132;

  private static final int LAYOUT_DIALOGCUSTOMTIME = 133;

  private static final int LAYOUT_DIALOGDISPATCHAREA = 134;

  private static final int LAYOUT_DIALOGEDITPHONENUM = 135;

  private static final int LAYOUT_DIALOGFRAGMENTINPUTBILLCODE = 136;

  private static final int LAYOUT_DIALOGGUOGUOPUSHRULE = 137;

  private static final int LAYOUT_DIALOGHOMEPOPUP = 138;

  private static final int LAYOUT_DIALOGINBOUNDNOTIFY = 139;

  private static final int LAYOUT_DIALOGINVENTORYMULTIPLECHOICE = 140;

  private static final int LAYOUT_DIALOGMESSAGETYPE = 141;

  private static final int LAYOUT_DIALOGNEWVERSION = 142;

  private static final int LAYOUT_DIALOGNOTIFYFAILREMOVE = 143;

  private static final int LAYOUT_DIALOGOTHEREXPDREDGE = 144;

  private static final int LAYOUT_DIALOGPOSSIBLERECEIVER = 145;

  private static final int LAYOUT_DIALOGPROBLEMADDBILL = 146;

  private static final int LAYOUT_DIALOGRECORDYUNHU = 147;

  private static final int LAYOUT_DIALOGREJECTADDBILL = 148;

  private static final int LAYOUT_DIALOGSCANRATENOTPASS = 149;

  /**
   * 150 is the last value of this group and the last number block 2 accepts. The next layout,
   * dialog_select_time, is 151 and uses a literal label in createBindingForLayout.
   */
  private static final int LAYOUT_DIALOGSECRETPHONECONFIRM = 150;

  // Builds the binding for layout ids 101 to 150 after checking the view's tag; null for other ids.
  private final ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Handles local numbers 101 to 150 through the named constants above. Java requires switch
    // labels to be distinct constants, so two constants holding the same value would not compile.
    switch (internalId) {
      // LAYOUT_CAMERACERTIFICATE is 101, the first number in block 2. The tag must read
      // "layout/camera_certificate_0".
      case LAYOUT_CAMERACERTIFICATE: {
        // The comparison uses the literal tag string, not the constant. The string and the number
        // are two separate records of the same layout, and they must agree.
        if ("layout/camera_certificate_0".equals(tag)) {
          return new CameraCertificateBindingImpl(component, view);
        }
        // A root view that was tagged for another layout fails here, even if it was passed with
        // camera_certificate's resource id.
        throw new IllegalArgumentException("The tag for camera_certificate is invalid. Received: " + tag);
      }
      case LAYOUT_CHANGEMYPHONENUMBER: {
        if ("layout/change_my_phone_number_0".equals(tag)) {
          return new ChangeMyPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_my_phone_number is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGEACTIVITY: {
        if ("layout/charge_activity_0".equals(tag)) {
          return new ChargeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_activity is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGEHISTORYITEM: {
        if ("layout/charge_history_item_0".equals(tag)) {
          return new ChargeHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGERESULTLAYOUT: {
        if ("layout/charge_result_layout_0".equals(tag)) {
          return new ChargeResultLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_result_layout is invalid. Received: " + tag);
      }
      case LAYOUT_CHATPOILISTITEMLAYOUT: {
        if ("layout/chat_poilist_item_layout_0".equals(tag)) {
          return new ChatPoilistItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_poilist_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEDIALOG: {
        if ("layout/code_rule_dialog_0".equals(tag)) {
          return new CodeRuleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEDIALOGITEM: {
        if ("layout/code_rule_dialog_item_0".equals(tag)) {
          return new CodeRuleDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_dialog_item is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGE: {
        if ("layout/code_rule_manage_0".equals(tag)) {
          return new CodeRuleManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGELISTFOOTER: {
        if ("layout/code_rule_manage_list_footer_0".equals(tag)) {
          return new CodeRuleManageListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage_list_footer is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGELISTITEM: {
        if ("layout/code_rule_manage_list_item_0".equals(tag)) {
          return new CodeRuleManageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COMMHISTORYITEM: {
        if ("layout/comm_history_item_0".equals(tag)) {
          return new CommHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comm_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_CONSUMEDETAIL: {
        if ("layout/consume_detail_0".equals(tag)) {
          return new ConsumeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consume_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CONSUMEDETAILLISTITEM: {
        if ("layout/consume_detail_list_item_0".equals(tag)) {
          return new ConsumeDetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consume_detail_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COOPERATEEXPRESSLISTITEM: {
        if ("layout/cooperate_express_list_item_0".equals(tag)) {
          return new CooperateExpressListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cooperate_express_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COURIERDIALOG: {
        if ("layout/courier_dialog_0".equals(tag)) {
          return new CourierDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for courier_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_COURIERDIALOGITEM: {
        if ("layout/courier_dialog_item_0".equals(tag)) {
          return new CourierDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for courier_dialog_item is invalid. Received: " + tag);
      }
      // Example: a view inflated from crash_page has the tag "layout/crash_page_0". Its resource
      // id gives 118, (118 - 1) / 50 = 2 selects this method, and LAYOUT_CRASHPAGE = 118 selects
      // this case.
      case LAYOUT_CRASHPAGE: {
        if ("layout/crash_page_0".equals(tag)) {
          return new CrashPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for crash_page is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERDETAIL: {
        if ("layout/customer_detail_0".equals(tag)) {
          return new CustomerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMEREDIT: {
        if ("layout/customer_edit_0".equals(tag)) {
          return new CustomerEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_edit is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERLISTITEM: {
        if ("layout/customer_list_item_0".equals(tag)) {
          return new CustomerListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERSEARCH: {
        if ("layout/customer_search_0".equals(tag)) {
          return new CustomerSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_search is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGAGREEMENT: {
        if ("layout/dialog_agreement_0".equals(tag)) {
          return new DialogAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGARRIVESITECODE: {
        if ("layout/dialog_arrive_sitecode_0".equals(tag)) {
          return new DialogArriveSitecodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_arrive_sitecode is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBINDYTO: {
        if ("layout/dialog_bind_yto_0".equals(tag)) {
          return new DialogBindYtoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_yto is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBLUETOOTHTYPE: {
        if ("layout/dialog_bluetooth_type_0".equals(tag)) {
          return new DialogBluetoothTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bluetooth_type is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCERTIFICATESTATUS: {
        if ("layout/dialog_certificate_status_0".equals(tag)) {
          return new DialogCertificateStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_certificate_status is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCHANGESITE: {
        if ("layout/dialog_change_site_0".equals(tag)) {
          return new DialogChangeSiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_site is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCHOOSENOTIFY: {
        if ("layout/dialog_choose_notify_0".equals(tag)) {
          return new DialogChooseNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCODEREPEATNOTIFY: {
        if ("layout/dialog_code_repeat_notify_0".equals(tag)) {
          return new DialogCodeRepeatNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_code_repeat_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMSTYLE: {
        if ("layout/dialog_comm_style_0".equals(tag)) {
          return new DialogCommStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comm_style is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMUNICATIONSITESHARE: {
        if ("layout/dialog_communication_site_share_0".equals(tag)) {
          return new DialogCommunicationSiteShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_communication_site_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCUSTOMTIME: {
        if ("layout/dialog_custom_time_0".equals(tag)) {
          return new DialogCustomTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_time is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDISPATCHAREA: {
        if ("layout/dialog_dispatch_area_0".equals(tag)) {
          return new DialogDispatchAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dispatch_area is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGEDITPHONENUM: {
        if ("layout/dialog_edit_phonenum_0".equals(tag)) {
          return new DialogEditPhonenumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_phonenum is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTINPUTBILLCODE: {
        if ("layout/dialog_fragment_input_bill_code_0".equals(tag)) {
          return new DialogFragmentInputBillCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_input_bill_code is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUOGUOPUSHRULE: {
        if ("layout/dialog_guoguo_push_rule_0".equals(tag)) {
          return new DialogGuoguoPushRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guoguo_push_rule is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGHOMEPOPUP: {
        if ("layout/dialog_home_popup_0".equals(tag)) {
          return new DialogHomePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGINBOUNDNOTIFY: {
        if ("layout/dialog_inbound_notify_0".equals(tag)) {
          return new DialogInboundNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inbound_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGINVENTORYMULTIPLECHOICE: {
        if ("layout/dialog_inventory_multiple_choice_0".equals(tag)) {
          return new DialogInventoryMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inventory_multiple_choice is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMESSAGETYPE: {
        if ("layout/dialog_message_type_0".equals(tag)) {
          return new DialogMessageTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message_type is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNEWVERSION: {
        if ("layout/dialog_new_version_0".equals(tag)) {
          return new DialogNewVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_version is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNOTIFYFAILREMOVE: {
        if ("layout/dialog_notify_fail_remove_0".equals(tag)) {
          return new DialogNotifyFailRemoveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify_fail_remove is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGOTHEREXPDREDGE: {
        if ("layout/dialog_other_exp_dredge_0".equals(tag)) {
          return new DialogOtherExpDredgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_other_exp_dredge is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPOSSIBLERECEIVER: {
        if ("layout/dialog_possible_receiver_0".equals(tag)) {
          return new DialogPossibleReceiverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_possible_receiver is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPROBLEMADDBILL: {
        if ("layout/dialog_problem_add_bill_0".equals(tag)) {
          return new DialogProblemAddBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_problem_add_bill is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRECORDYUNHU: {
        if ("layout/dialog_record_yunhu_0".equals(tag)) {
          return new DialogRecordYunhuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_record_yunhu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREJECTADDBILL: {
        if ("layout/dialog_reject_add_bill_0".equals(tag)) {
          return new DialogRejectAddBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reject_add_bill is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSCANRATENOTPASS: {
        if ("layout/dialog_scan_rate_not_pass_0".equals(tag)) {
          return new DialogScanRateNotPassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_rate_not_pass is invalid. Received: " + tag);
      }
      // The last case of block 2 (150). Its label constant must stay below 151, or getDataBinder
      // would route the number elsewhere and this case would never run.
      case LAYOUT_DIALOGSECRETPHONECONFIRM: {
        if ("layout/dialog_secret_phone_confirm_0".equals(tag)) {
          return new DialogSecretPhoneConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_secret_phone_confirm is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside the constants above. A call from getDataBinder arrives with
    // a number in 101 to 150, all of which have cases.
    return null;
  }

  // Creates the binding for an internal layout index after checking the root view's tag.
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Handles local numbers 151 to 200 with literal labels. getDataBinder picks it when (number -
    // 1) / 50 = 3.
    switch(layoutId) {
        // 151 is dialog_select_time, the first number of block 3: 150 / 50 = 3.
        case 151: {
          // A view from dialog_select_time carries "layout/dialog_select_time_0". idsByName maps
          // that same key back to the layout's resource id.
          if ("layout/dialog_select_time_0".equals(tag)) {
            return new DialogSelectTimeBindingImpl(component, view);
          }
          // The expected name in the message is written out by hand in each case. When a layout is
          // renamed, the check string and the message both need changing.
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
        case 169: {
          if ("layout/error_view_0".equals(tag)) {
            return new ErrorViewBindingImpl(component, view);
          }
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
        // home is 199. (199 - 1) / 50 = 3 lands here, and only the tag "layout/home_0" passes.
        case 199: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
        // Case 200 is the last one in block 3. 199 / 50 = 3, while 201 moves on to
        // createLayoutBinding2.
        case 200: {
          if ("layout/home_function_edit_0".equals(tag)) {
            return new HomeFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_function_edit is invalid. Received: " + tag);
        }
    }
    // Numbers outside 151 to 200 get null. The caller's block arithmetic never sends them here.
    return null;
  }

  /*
   * Maps a layout ID in the 201-250 range to its matching generated binding class,
   * checking the layout tag first.
   */
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Handles local numbers 201 to 250. getDataBinder picks this method when (number - 1) / 50 =
    // 4.
    switch(layoutId) {
      // 201 is in_bound, the first number of block 4: 200 / 50 = 4.
      case 201: {
        // The tag "layout/in_bound_0" must match exactly. A view from in_bound_edit carries
        // "layout/in_bound_edit_0" and fails here, because its own number 202 routes it to case
        // 202 anyway.
        if ("layout/in_bound_0".equals(tag)) {
          return new InBoundBindingImpl(component, view);
        }
        // The exception is thrown from inside the switch, so nothing after it in this method runs
        // for that view.
        throw new IllegalArgumentException("The tag for in_bound is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/in_bound_edit_0".equals(tag)) {
          return new InBoundEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_edit is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/in_bound_fail_list_item_0".equals(tag)) {
          return new InBoundFailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_fail_list_item is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/in_bound_list_0".equals(tag)) {
          return new InBoundListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_list is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/in_bound_list_item_0".equals(tag)) {
          return new InBoundListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_list_item is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/in_bound_record_0".equals(tag)) {
          return new InBoundRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_record is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/in_bound_record_detail_0".equals(tag)) {
          return new InBoundRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_record_detail is invalid. Received: " + tag);
      }
      // in_bound_scan_v2 is 208. (208 - 1) / 50 = 4 gives this block, and the digit 2 inside the
      // name is part of the tag string as it stands.
      case 208: {
        if ("layout/in_bound_scan_v2_0".equals(tag)) {
          return new InBoundScanV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_scan_v2 is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/inbound_list_footer_0".equals(tag)) {
          return new InboundListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_list_footer is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/inbound_remind_rule_dialog_0".equals(tag)) {
          return new InboundRemindRuleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_remind_rule_dialog is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/inbound_send_sms_dialog_0".equals(tag)) {
          return new InboundSendSmsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_send_sms_dialog is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/intercept_detail_dialog_0".equals(tag)) {
          return new InterceptDetailDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_detail_dialog is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/intercept_detail_list_item_0".equals(tag)) {
          return new InterceptDetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_detail_list_item is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/intercept_list_0".equals(tag)) {
          return new InterceptListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_list is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/intercept_list_item_0".equals(tag)) {
          return new InterceptListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_list_item is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/intercept_manual_add_0".equals(tag)) {
          return new InterceptManualAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_manual_add is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/intercept_tag_manage_0".equals(tag)) {
          return new InterceptTagManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_tag_manage is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/item_banner_promotion_0".equals(tag)) {
          return new ItemBannerPromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner_promotion is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/item_batch_problem_0".equals(tag)) {
          return new ItemBatchProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_batch_problem is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/item_bind_others_0".equals(tag)) {
          return new ItemBindOthersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bind_others is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/item_call_before_history_0".equals(tag)) {
          return new ItemCallBeforeHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_before_history is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/item_commun_history_detail_0".equals(tag)) {
          return new ItemCommunHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_commun_history_detail is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/item_courier_view_0".equals(tag)) {
          return new ItemCourierViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_courier_view is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/item_dialog_inventory_multiple_choice_0".equals(tag)) {
          return new ItemDialogInventoryMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_inventory_multiple_choice is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/item_express_select_0".equals(tag)) {
          return new ItemExpressSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_select is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/item_express_selected_0".equals(tag)) {
          return new ItemExpressSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_selected is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/item_express_site_info_0".equals(tag)) {
          return new ItemExpressSiteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_site_info is invalid. Received: " + tag);
      }
      case 229: {
        if ("layout/item_group_intecept_setting_0".equals(tag)) {
          return new ItemGroupInteceptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_intecept_setting is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/item_instorage_trace_0".equals(tag)) {
          return new ItemInstorageTraceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instorage_trace is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/item_instructions_first_0".equals(tag)) {
          return new ItemInstructionsFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instructions_first is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/item_instructions_second_0".equals(tag)) {
          return new ItemInstructionsSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instructions_second is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/item_intecept_setting_0".equals(tag)) {
          return new ItemInteceptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_intecept_setting is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/item_inventory_0".equals(tag)) {
          return new ItemInventoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/item_logistics_details_0".equals(tag)) {
          return new ItemLogisticsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_logistics_details is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/item_need_dispatch_express_0".equals(tag)) {
          return new ItemNeedDispatchExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_need_dispatch_express is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/item_operate_record_details_0".equals(tag)) {
          return new ItemOperateRecordDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_operate_record_details is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/item_order_qrcode_list_0".equals(tag)) {
          return new ItemOrderQrcodeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_qrcode_list is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/item_other_exp_setting_0".equals(tag)) {
          return new ItemOtherExpSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_exp_setting is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/item_phone_call_history_0".equals(tag)) {
          return new ItemPhoneCallHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_call_history is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/item_phone_checked_0".equals(tag)) {
          return new ItemPhoneCheckedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_checked is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/item_push_guoguo_0".equals(tag)) {
          return new ItemPushGuoguoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_guoguo is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/item_push_taobao_more_0".equals(tag)) {
          return new ItemPushTaobaoMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_taobao_more is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/item_related_alliance_0".equals(tag)) {
          return new ItemRelatedAllianceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_related_alliance is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/item_save_detail_0".equals(tag)) {
          return new ItemSaveDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_save_detail is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/item_service_site_change_0".equals(tag)) {
          return new ItemServiceSiteChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_site_change is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/item_site_recharge_share_0".equals(tag)) {
          return new ItemSiteRechargeShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_site_recharge_share is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/item_template_record_0".equals(tag)) {
          return new ItemTemplateRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_template_record is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/item_transfer_record_list_0".equals(tag)) {
          return new ItemTransferRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_transfer_record_list is invalid. Received: " + tag);
      }
      // Case 250 is the last one in block 4: 249 / 50 = 4.
      case 250: {
        if ("layout/item_wallet_trace_0".equals(tag)) {
          return new ItemWalletTraceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_trace is invalid. Received: " + tag);
      }
    }
    // The null return serves numbers outside 201 to 250, which getDataBinder does not send here.
    return null;
  }

  /**
   * For layout ids 251 to 300, checks the view's layout tag and creates the matching binding;
   * returns null for any other id.
   */
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent,
      View v, int layoutId, Object tag) {
    // Handles local numbers 251 to 300, block (number - 1) / 50 = 5. The component and view arrive
    // under the names bindingComponent and v but carry the same values as in the other factories.
    switch (layoutId) {
      // 251 is the first number of block 5: 250 / 50 = 5.
      case 251: {
        // The tag must read "layout/kdjl_bind_0", the same key idsByName uses for this layout.
        if ("layout/kdjl_bind_0".equals(tag)) {
          return new KdjlBindBindingImpl(bindingComponent, v);
        }
        // A mismatched tag throws IllegalArgumentException with the received tag in the message.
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
      // main is 269. (269 - 1) / 50 = 5 picks this method, and the tag "layout/main_0" picks this
      // binding.
      case 269: {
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
          return new OutBoundBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for out_bound is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/out_bound_list_0".equals(tag)) {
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
      // Case 300 is the last one in block 5: 299 / 50 = 5.
      case 300: {
        if ("layout/phone_register_0".equals(tag)) {
          return new PhoneRegisterBindingImpl(bindingComponent, v);
        }
        throw new IllegalArgumentException("The tag for phone_register is invalid. Received: " + tag);
      }
    }
    // Numbers outside 251 to 300 give null.
    return null;
  }

  // Maps layout ids 301 to 350 to their binding implementations, checking the tag of each view.
  private final ViewDataBinding createLayoutBinding4(DataBindingComponent bindingComponent,
      View node, int layoutId, Object tag) {
    // Handles local numbers 301 to 350, block (number - 1) / 50 = 6. The root view arrives under
    // the name node.
    switch (layoutId) {
      // 301 is photo_fail_list_item, the first number of block 6: 300 / 50 = 6.
      case 301: {
        // The string compared is the same one stored as a key in idsByName, so getLayoutId and
        // this check agree on the layout.
        if ("layout/photo_fail_list_item_0".equals(tag)) {
          return new PhotoFailListItemBindingImpl(bindingComponent, node);
        }
        // A root view that does not carry this exact tag throws rather than being bound with a
        // class built for another layout.
        throw new IllegalArgumentException("The tag for photo_fail_list_item is invalid. Received: " + tag);
      }
      case 302: {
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
      // setting is 321. (321 - 1) / 50 = 6 selects this method, and "layout/setting_0" passes this
      // case. "layout/setting_special_dispatch_0" belongs to case 322.
      case 321: {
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
      // Case 350 is the last one in block 6: 349 / 50 = 6.
      case 350: {
        if ("layout/template_item_0".equals(tag)) {
          return new TemplateItemBindingImpl(bindingComponent, node);
        }
        throw new IllegalArgumentException("The tag for template_item is invalid. Received: " + tag);
      }
    }
    // Numbers outside 301 to 350 give null.
    return null;
  }

  /*
   * Builds the binding for layout ids 351 to 400 after checking the view's layout tag;
   * returns null for any other id.
   */
  private final ViewDataBinding createBindingForLayout2(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Handles local numbers 351 to 400, block (number - 1) / 50 = 7.
    switch (layoutId) {
      // 351 is template_preview_item, the first number of block 7: 350 / 50 = 7.
      case 351: {
        // The tag must be exactly "layout/template_preview_item_0". The shorter
        // "layout/template_item_0" belongs to case 350 in createLayoutBinding4.
        if ("layout/template_preview_item_0".equals(tag)) {
          return new TemplatePreviewItemBindingImpl(bindingComponent, view);
        }
        // The throw names the layout and the tag that was actually seen.
        throw new IllegalArgumentException("The tag for template_preview_item is invalid. Received: " + tag);
      }
      case 352: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case 353: {
        if ("layout/update_0".equals(tag)) {
          return new UpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update is invalid. Received: " + tag);
      }
      case 354: {
        if ("layout/update_dialog_0".equals(tag)) {
          return new UpdateDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
      }
      case 355: {
        if ("layout/update_explain_0".equals(tag)) {
          return new UpdateExplainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_explain is invalid. Received: " + tag);
      }
      case 356: {
        if ("layout/update_explain_list_item_0".equals(tag)) {
          return new UpdateExplainListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_explain_list_item is invalid. Received: " + tag);
      }
      case 357: {
        if ("layout/user_add_0".equals(tag)) {
          return new UserAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add is invalid. Received: " + tag);
      }
      case 358: {
        if ("layout/user_add_step1_0".equals(tag)) {
          return new UserAddStep1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_step1 is invalid. Received: " + tag);
      }
      case 359: {
        if ("layout/user_add_step2_0".equals(tag)) {
          return new UserAddStep2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_step2 is invalid. Received: " + tag);
      }
      case 360: {
        if ("layout/user_add_success_0".equals(tag)) {
          return new UserAddSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_success is invalid. Received: " + tag);
      }
      case 361: {
        if ("layout/user_auth_0".equals(tag)) {
          return new UserAuthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_auth is invalid. Received: " + tag);
      }
      case 362: {
        if ("layout/user_auth_list_item_0".equals(tag)) {
          return new UserAuthListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_auth_list_item is invalid. Received: " + tag);
      }
      case 363: {
        if ("layout/user_code_setting_0".equals(tag)) {
          return new UserCodeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_code_setting is invalid. Received: " + tag);
      }
      case 364: {
        if ("layout/user_code_verify_0".equals(tag)) {
          return new UserCodeVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_code_verify is invalid. Received: " + tag);
      }
      case 365: {
        if ("layout/user_info_0".equals(tag)) {
          return new UserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_info is invalid. Received: " + tag);
      }
      case 366: {
        if ("layout/user_manage_0".equals(tag)) {
          return new UserManageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_manage is invalid. Received: " + tag);
      }
      case 367: {
        if ("layout/user_manage_list_item_0".equals(tag)) {
          return new UserManageListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_manage_list_item is invalid. Received: " + tag);
      }
      case 368: {
        if ("layout/user_name_setting_0".equals(tag)) {
          return new UserNameSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_name_setting is invalid. Received: " + tag);
      }
      case 369: {
        if ("layout/vicuna_popup_0".equals(tag)) {
          return new VicunaPopupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for vicuna_popup is invalid. Received: " + tag);
      }
      case 370: {
        if ("layout/vicuna_popup_list_item_0".equals(tag)) {
          return new VicunaPopupListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for vicuna_popup_list_item is invalid. Received: " + tag);
      }
      case 371: {
        if ("layout/view_add_bill_0".equals(tag)) {
          return new ViewAddBillBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_bill is invalid. Received: " + tag);
      }
      case 372: {
        if ("layout/view_add_customer_0".equals(tag)) {
          return new ViewAddCustomerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_customer is invalid. Received: " + tag);
      }
      case 373: {
        if ("layout/view_add_receiver_0".equals(tag)) {
          return new ViewAddReceiverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_receiver is invalid. Received: " + tag);
      }
      case 374: {
        if ("layout/view_appointment_save_0".equals(tag)) {
          return new ViewAppointmentSaveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_appointment_save is invalid. Received: " + tag);
      }
      case 375: {
        if ("layout/view_arrange_modify_0".equals(tag)) {
          return new ViewArrangeModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_arrange_modify is invalid. Received: " + tag);
      }
      case 376: {
        if ("layout/view_batch_modify_phone_0".equals(tag)) {
          return new ViewBatchModifyPhoneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_batch_modify_phone is invalid. Received: " + tag);
      }
      case 377: {
        if ("layout/view_bill_code_select_0".equals(tag)) {
          return new ViewBillCodeSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_code_select is invalid. Received: " + tag);
      }
      case 378: {
        if ("layout/view_bill_code_select_item_0".equals(tag)) {
          return new ViewBillCodeSelectItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_code_select_item is invalid. Received: " + tag);
      }
      case 379: {
        if ("layout/view_bill_photo_confirm_0".equals(tag)) {
          return new ViewBillPhotoConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_photo_confirm is invalid. Received: " + tag);
      }
      case 380: {
        if ("layout/view_bill_problem_select_0".equals(tag)) {
          return new ViewBillProblemSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_problem_select is invalid. Received: " + tag);
      }
      case 381: {
        if ("layout/view_cancel_sign_0".equals(tag)) {
          return new ViewCancelSignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_cancel_sign is invalid. Received: " + tag);
      }
      case 382: {
        if ("layout/view_change_shelf_0".equals(tag)) {
          return new ViewChangeShelfBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_change_shelf is invalid. Received: " + tag);
      }
      case 383: {
        if ("layout/view_close_collect_0".equals(tag)) {
          return new ViewCloseCollectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_close_collect is invalid. Received: " + tag);
      }
      case 384: {
        if ("layout/view_code_repeat_item_0".equals(tag)) {
          return new ViewCodeRepeatItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_code_repeat_item is invalid. Received: " + tag);
      }
      case 385: {
        if ("layout/view_courier_fee_layout_0".equals(tag)) {
          return new ViewCourierFeeLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_courier_fee_layout is invalid. Received: " + tag);
      }
      case 386: {
        if ("layout/view_decode_bitmap_fail_0".equals(tag)) {
          return new ViewDecodeBitmapFailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_decode_bitmap_fail is invalid. Received: " + tag);
      }
      case 387: {
        if ("layout/view_express_error_0".equals(tag)) {
          return new ViewExpressErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_express_error is invalid. Received: " + tag);
      }
      case 388: {
        if ("layout/view_filter_0".equals(tag)) {
          return new ViewFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter is invalid. Received: " + tag);
      }
      case 389: {
        if ("layout/view_filter_consume_0".equals(tag)) {
          return new ViewFilterConsumeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_consume is invalid. Received: " + tag);
      }
      case 390: {
        if ("layout/view_filter_intercept_0".equals(tag)) {
          return new ViewFilterInterceptBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_intercept is invalid. Received: " + tag);
      }
      case 391: {
        if ("layout/view_home_function_edit_item_0".equals(tag)) {
          return new ViewHomeFunctionEditItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_function_edit_item is invalid. Received: " + tag);
      }
      case 392: {
        if ("layout/view_home_function_item_0".equals(tag)) {
          return new ViewHomeFunctionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_function_item is invalid. Received: " + tag);
      }
      case 393: {
        if ("layout/view_in_bound_select_0".equals(tag)) {
          return new ViewInBoundSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_in_bound_select is invalid. Received: " + tag);
      }
      case 394: {
        if ("layout/view_inbound_add_result_0".equals(tag)) {
          return new ViewInboundAddResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_inbound_add_result is invalid. Received: " + tag);
      }
      case 395: {
        if ("layout/view_intercept_inbound_remind_0".equals(tag)) {
          return new ViewInterceptInboundRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_intercept_inbound_remind is invalid. Received: " + tag);
      }
      case 396: {
        if ("layout/view_modify_problem_0".equals(tag)) {
          return new ViewModifyProblemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_modify_problem is invalid. Received: " + tag);
      }
      case 397: {
        if ("layout/view_not_show_0".equals(tag)) {
          return new ViewNotShowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_not_show is invalid. Received: " + tag);
      }
      case 398: {
        if ("layout/view_overtime_filter_0".equals(tag)) {
          return new ViewOvertimeFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_overtime_filter is invalid. Received: " + tag);
      }
      case 399: {
        if ("layout/view_phone_modify_0".equals(tag)) {
          return new ViewPhoneModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_phone_modify is invalid. Received: " + tag);
      }
      // Case 400 is the last one in block 7: 399 / 50 = 7. From 401 on, createBinding2 takes over.
      case 400: {
        if ("layout/view_photo_item_0".equals(tag)) {
          return new ViewPhotoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_item is invalid. Received: " + tag);
      }
    }
    // Numbers outside 351 to 400 give null.
    return null;
  }

  /**
   * The LAYOUT_ constants from 401 to 430 label the cases of createBinding2, and each must equal
   * layoutIds' number for its layout. register_scan, at 431, has no constant and uses a literal
   * label.
   */
  private static final int LAYOUT_VIEWPICKUPBILL = 401;

  /**
   * view_possible_receiver_select_item is 402 in layoutIds too. (402 - 1) / 50 = 8.
   */
  private static final int LAYOUT_VIEWPOSSIBLERECEIVERSELECTITEM = 402;

  private static final int LAYOUT_VIEWPROGRESSWITHCANCEL = 403;

  private static final int LAYOUT_VIEWSCANPROBLEMRESULTSINGLE = 404;

  private static final int LAYOUT_VIEWSCANRESULTLIST = 405;

  private static final int LAYOUT_VIEWSCANRESULTSINGLE = 406;

  private static final int LAYOUT_VIEWSECONDARYINBOUNDREMIND = 407;

  private static final int LAYOUT_VIEWSHAKEANIMATEMASK = 408;

  private static final int LAYOUT_VIEWSIGNNOTPICKUPTAG = 409;

  private static final int LAYOUT_VIEWSINGLEMODIFYPHONE = 410;

  private static final int LAYOUT_VIEWTEMPLATE = 411;

  private static final int LAYOUT_VIEWTEMPLATESHELFBARCODE = 412;

  private static final int LAYOUT_VIEWVIRTUALTAG = 413;

  private static final int LAYOUT_VIEWWAYBILLRELATEDHINT = 414;

  private static final int LAYOUT_VOICEANNOUNCEMANAGE = 415;

  /**
   * waybill_detail is 416 here and in layoutIds. (416 - 1) / 50 = 8 routes it to createBinding2.
   */
  private static final int LAYOUT_WAYBILLDETAIL = 416;

  private static final int LAYOUT_WAYBILLDETAILEDIT = 417;

  private static final int LAYOUT_WAYBILLFILTER = 418;

  private static final int LAYOUT_WAYBILLHISTORY = 419;

  private static final int LAYOUT_WAYBILLLISTITEM = 420;

  private static final int LAYOUT_WAYBILLMANAGE = 421;

  private static final int LAYOUT_WAYBILLOPERATIONITEM = 422;

  private static final int LAYOUT_WAYBILLOPERATIONPOP = 423;

  private static final int LAYOUT_WAYBILLPHOTOFAIL = 424;

  private static final int LAYOUT_WAYBILLPHOTOFAILDETAIL = 425;

  private static final int LAYOUT_WAYBILLPHOTOSINGLE = 426;

  private static final int LAYOUT_WAYBILLREMIND = 427;

  private static final int LAYOUT_WAYBILLREMINDLISTITEM = 428;

  private static final int LAYOUT_WAYBILLSEARCH = 429;

  /**
   * 430 is the highest constant. Together with the literal 431, block 8 covers 31 numbers instead
   * of fifty.
   */
  private static final int LAYOUT_WAYBILLTRANSFERLISTITEM = 430;


  /**
   * The annotation only silences deprecation warnings inside this method. It does not change what
   * the method returns.
   */
  @SuppressWarnings("deprecation")
  private final ViewDataBinding createBinding2(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Handles local numbers 401 to 431, block (number - 1) / 50 = 8. Labels mix named constants
    // with the literal 431, and Java requires all of them to be distinct.
    switch(localizedLayoutId) {
      // LAYOUT_VIEWPICKUPBILL is 401, the first number in block 8: 400 / 50 = 8.
      case  LAYOUT_VIEWPICKUPBILL: {
        // The tag "layout/view_pick_up_bill_0" must match exactly before the binding is built.
        if ("layout/view_pick_up_bill_0".equals(tag)) {
          // Binding classes in this block are written with their full package name, so they need
          // no import line at the top of the file.
          return new com.taldano.android.starfast.databinding.ViewPickUpBillBindingImpl(component, view);
        }
        // A tag from another layout throws here with the received value in the message.
        throw new IllegalArgumentException("The tag for view_pick_up_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOSSIBLERECEIVERSELECTITEM: {
        if ("layout/view_possible_receiver_select_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewPossibleReceiverSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_possible_receiver_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRESSWITHCANCEL: {
        if ("layout/view_progress_with_cancel_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewProgressWithCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_with_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANPROBLEMRESULTSINGLE: {
        if ("layout/view_scan_problem_result_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanProblemResultSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_problem_result_single is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANRESULTLIST: {
        if ("layout/view_scan_result_list_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_result_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANRESULTSINGLE: {
        if ("layout/view_scan_result_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanResultSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_result_single is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSECONDARYINBOUNDREMIND: {
        if ("layout/view_secondary_inbound_remind_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSecondaryInboundRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_secondary_inbound_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHAKEANIMATEMASK: {
        if ("layout/view_shake_animate_mask_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewShakeAnimateMaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shake_animate_mask is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSIGNNOTPICKUPTAG: {
        if ("layout/view_sign_not_pick_up_tag_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSignNotPickUpTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sign_not_pick_up_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSINGLEMODIFYPHONE: {
        if ("layout/view_single_modify_phone_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSingleModifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_single_modify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEMPLATE: {
        if ("layout/view_template_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_template is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEMPLATESHELFBARCODE: {
        if ("layout/view_template_shelf_barcode_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewTemplateShelfBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_template_shelf_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIRTUALTAG: {
        if ("layout/view_virtual_tag_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewVirtualTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_virtual_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWAYBILLRELATEDHINT: {
        if ("layout/view_way_bill_related_hint_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewWayBillRelatedHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_way_bill_related_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEANNOUNCEMANAGE: {
        if ("layout/voice_announce_manage_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.VoiceAnnounceManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_announce_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLDETAIL: {
        if ("layout/waybill_detail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLDETAILEDIT: {
        if ("layout/waybill_detail_edit_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillDetailEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_detail_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLFILTER: {
        if ("layout/waybill_filter_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLHISTORY: {
        if ("layout/waybill_history_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_history is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLLISTITEM: {
        if ("layout/waybill_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLMANAGE: {
        if ("layout/waybill_manage_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLOPERATIONITEM: {
        if ("layout/waybill_operation_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillOperationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_operation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLOPERATIONPOP: {
        if ("layout/waybill_operation_pop_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillOperationPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_operation_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOFAIL: {
        if ("layout/waybill_photo_fail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOFAILDETAIL: {
        if ("layout/waybill_photo_fail_detail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoFailDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_fail_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOSINGLE: {
        if ("layout/waybill_photo_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_single is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLREMIND: {
        if ("layout/waybill_remind_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLREMINDLISTITEM: {
        if ("layout/waybill_remind_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillRemindListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_remind_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLSEARCH: {
        if ("layout/waybill_search_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_search is invalid. Received: " + tag);
      }
      // register_scan is numbered 431 in layoutIds, and its literal label must stay 431. The
      // label's position between 429 and 430 does not matter, because a switch jumps to the label
      // that matches, whatever its order.
      case 431: {
        // The tag "layout/register_scan_0" is also the last key put into idsByName, so getLayoutId
        // can map it back to R.layout.register_scan.
        if ("layout/register_scan_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.RegisterScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for register_scan is invalid. Received: " + tag);
      }
      // LAYOUT_WAYBILLTRANSFERLISTITEM is 430. Its case comes after the literal 431 case in source
      // order, but each case still matches only its own number.
      case  LAYOUT_WAYBILLTRANSFERLISTITEM: {
        if ("layout/waybill_transfer_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillTransferListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_transfer_list_item is invalid. Received: " + tag);
      }
    }
    // Numbers outside 401 to 431 give null.
    return null;
  }

  /**
   * Builds the binding for one root view. It maps the resource id to a local number, requires a
   * tag, and hands off to the factory for that number's block of fifty. It returns null when the
   * resource id is not in layoutIds. It throws when the view has no tag, or when the tag does not
   * match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any resource id that was never put into layoutIds. That 0
    // is what the next test filters out.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive local numbers go on. A resource id missing from layoutIds gives 0 and falls
    // through to the null return without reading the tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed to the factory, so every factory checks the same value.
      final Object tag = view.getTag();
      // This null check is the only one on the tag. Factories rely on it and compare without
      // testing for null again.
      if(tag == null) {
        // A view with no tag throws RuntimeException here, before any factory runs. A known layout
        // therefore never gets a null binding just because its tag is missing.
        throw new RuntimeException("view must have a tag");
      }
      // Each factory method handles a block of 50 local layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Worked routing: local number 1 gives (1 - 1) / 50 = 0, and 50 gives 49 / 50 = 0, so both
        // come here. Subtracting 1 before dividing keeps each multiple of fifty in the block below
        // it; without it, 50 would give block 1.
        case 0: {
          return bindingForLayoutId(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers 101 to 150. That factory's labels are the LAYOUT_ constants from 101 to
        // 150.
        case 2: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers 151 to 200. For example, home at 199 gives 198 / 50 = 3.
        case 3: {
          return createBindingForLayout(component, view, localizedLayoutId, tag);
        }
        // Block 4 covers 201 to 250.
        case 4: {
          return createLayoutBinding2(component, view, localizedLayoutId, tag);
        }
        // Block 5 covers 251 to 300. For example, main at 269 gives 268 / 50 = 5.
        case 5: {
          return createLayoutBinding3(component, view, localizedLayoutId, tag);
        }
        // Block 6 covers 301 to 350.
        case 6: {
          return createLayoutBinding4(component, view, localizedLayoutId, tag);
        }
        // Block 7 covers 351 to 400.
        case 7: {
          return createBindingForLayout2(component, view, localizedLayoutId, tag);
        }
        // Block 8 covers 401 onward. The highest number in layoutIds is 431, and (431 - 1) / 50 =
        // 8, so no number needs a ninth block.
        case 8: {
          return createBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutIds has no entry for the resource id. The block switch has no default, so
    // a block above 8 would also end here, but no stored number produces one.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. It returns null for a null or empty
   * array. For a known layout it throws when the first view has no tag. Every other input returns
   * null, because no factory is called here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before views[0] is read, so a null or empty array returns null
    // instead of throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same SparseIntArray lookup as the single-view overload, where 0 means the resource id is
    // not in layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown resource ids skip the tag check and go straight to the null return.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws RuntimeException, with the same
        // message as the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // This return is reached whether or not a tag was found, so this overload never builds a
    // binding.
    return null;
  }

  /**
   * Looks up the resource id for a tag string. It returns 0 for a null tag or a tag that is not a
   * key in idsByName.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup. Callers get 0, not an exception, for a view with no
    // tag.
    if (tag == null) {
      return 0;
    }
    // The first call here loads LayoutIdLookup and runs its static block, so the 431-entry map is
    // only built when a tag lookup is first needed. Example: "layout/home_0" gives R.layout.home.
    Integer tmpVal = LayoutIdLookup.idsByName.get(tag);
    // A missing key gives null from HashMap.get. The test replaces it with 0 before the Integer is
    // unboxed, which would otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding key number in BindingKeyMap, or null for a number with
   * no entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. For example, 5 gives "model", while
    // 8 or -1 give null.
    String tmpVal = BindingKeyMap.keyNames.get(localId);
    // The value is returned unchanged, including null, so callers must handle a missing name
    // themselves.
    return tmpVal;
  }

  /**
   * Returns a new list, on every call, of the other mappers this one is paired with. Each call
   * also creates fresh mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three mappers added below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx data binding library's own mapper comes first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from a second package, added with its full class name.
    result.add(new com.ixvoro.android.kit.DataBinderMapperImpl());
    // Mapper from a third package, added with its full class name.
    result.add(new com.weltavex.android.DataBinderMapperImpl());
    // The caller receives a new, modifiable ArrayList. Changing it does not affect later calls.
    return result;
  }

  /**
   * Holding the tag table in a nested static class means its static block runs on first use of
   * LayoutIdLookup, from getLayoutId, and not when DataBinderMapperImpl is loaded.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(430);
    /**
     * Keys are tag strings shaped "layout/<name>_0", and values are R.layout resource ids. Every
     * key must equal, character for character, the string some factory case compares the tag with.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<>(430);

    static {
      // "layout/about_0" is the same literal case 1 of bindingForLayoutId checks. getLayoutId on
      // it returns R.layout.about, which layoutIds maps to 1.
      idsByName.put("layout/about_0", com.taldano.android.starfast.R.layout.about);
      idsByName.put("layout/activity_account_bind_0", com.taldano.android.starfast.R.layout.activity_account_bind);
      idsByName.put("layout/activity_account_bind_others_0", com.taldano.android.starfast.R.layout.activity_account_bind_others);
      idsByName.put("layout/activity_account_bind_result_0", com.taldano.android.starfast.R.layout.activity_account_bind_result);
      idsByName.put("layout/activity_account_bind_scan_0", com.taldano.android.starfast.R.layout.activity_account_bind_scan);
      idsByName.put("layout/activity_appointment_save_detail_0", com.taldano.android.starfast.R.layout.activity_appointment_save_detail);
      idsByName.put("layout/activity_batch_problem_0", com.taldano.android.starfast.R.layout.activity_batch_problem);
      idsByName.put("layout/activity_call_before_his_0", com.taldano.android.starfast.R.layout.activity_call_before_his);
      idsByName.put("layout/activity_change_pwd_0", com.taldano.android.starfast.R.layout.activity_change_pwd);
      idsByName.put("layout/activity_charge_history_0", com.taldano.android.starfast.R.layout.activity_charge_history);
      idsByName.put("layout/activity_code_modify_0", com.taldano.android.starfast.R.layout.activity_code_modify);
      idsByName.put("layout/activity_courier_add_0", com.taldano.android.starfast.R.layout.activity_courier_add);
      idsByName.put("layout/activity_courier_list_0", com.taldano.android.starfast.R.layout.activity_courier_list);
      idsByName.put("layout/activity_edit_transaction_pwd_0", com.taldano.android.starfast.R.layout.activity_edit_transaction_pwd);
      idsByName.put("layout/activity_exp_dredge_setting_0", com.taldano.android.starfast.R.layout.activity_exp_dredge_setting);
      idsByName.put("layout/activity_express_site_inquiry_0", com.taldano.android.starfast.R.layout.activity_express_site_inquiry);
      idsByName.put("layout/activity_guoguo_status_0", com.taldano.android.starfast.R.layout.activity_guoguo_status);
      idsByName.put("layout/activity_has_account_bind_0", com.taldano.android.starfast.R.layout.activity_has_account_bind);
      idsByName.put("layout/activity_help_and_suggestion_0", com.taldano.android.starfast.R.layout.activity_help_and_suggestion);
      idsByName.put("layout/activity_help_function_0", com.taldano.android.starfast.R.layout.activity_help_function);
      idsByName.put("layout/activity_import_dispatch_0", com.taldano.android.starfast.R.layout.activity_import_dispatch);
      idsByName.put("layout/activity_inbound_tips_0", com.taldano.android.starfast.R.layout.activity_inbound_tips);
      idsByName.put("layout/activity_instructions_search_0", com.taldano.android.starfast.R.layout.activity_instructions_search);
      idsByName.put("layout/activity_inventory_bound_0", com.taldano.android.starfast.R.layout.activity_inventory_bound);
      idsByName.put("layout/activity_inventory_bound_list_0", com.taldano.android.starfast.R.layout.activity_inventory_bound_list);
      idsByName.put("layout/activity_logistics_details_0", com.taldano.android.starfast.R.layout.activity_logistics_details);
      idsByName.put("layout/activity_my_order_code_0", com.taldano.android.starfast.R.layout.activity_my_order_code);
      idsByName.put("layout/activity_need_dispatch_express_0", com.taldano.android.starfast.R.layout.activity_need_dispatch_express);
      idsByName.put("layout/activity_notify_detail_0", com.taldano.android.starfast.R.layout.activity_notify_detail);
      idsByName.put("layout/activity_open_courier_service_0", com.taldano.android.starfast.R.layout.activity_open_courier_service);
      idsByName.put("layout/activity_open_wallet_0", com.taldano.android.starfast.R.layout.activity_open_wallet);
      idsByName.put("layout/activity_order_qrcode_list_0", com.taldano.android.starfast.R.layout.activity_order_qrcode_list);
      idsByName.put("layout/activity_other_exp_phone_0", com.taldano.android.starfast.R.layout.activity_other_exp_phone);
      idsByName.put("layout/activity_over_time_0", com.taldano.android.starfast.R.layout.activity_over_time);
      idsByName.put("layout/activity_phone_call_history_0", com.taldano.android.starfast.R.layout.activity_phone_call_history);
      idsByName.put("layout/activity_photo_single_choose_0", com.taldano.android.starfast.R.layout.activity_photo_single_choose);
      idsByName.put("layout/activity_problem_edit_0", com.taldano.android.starfast.R.layout.activity_problem_edit);
      idsByName.put("layout/activity_problem_history_0", com.taldano.android.starfast.R.layout.activity_problem_history);
      idsByName.put("layout/activity_problem_list_0", com.taldano.android.starfast.R.layout.activity_problem_list);
      idsByName.put("layout/activity_problem_main_0", com.taldano.android.starfast.R.layout.activity_problem_main);
      idsByName.put("layout/activity_problem_template_0", com.taldano.android.starfast.R.layout.activity_problem_template);
      idsByName.put("layout/activity_qrcode_0", com.taldano.android.starfast.R.layout.activity_qrcode);
      idsByName.put("layout/activity_real_name_0", com.taldano.android.starfast.R.layout.activity_real_name);
      idsByName.put("layout/activity_real_name_detail_0", com.taldano.android.starfast.R.layout.activity_real_name_detail);
      idsByName.put("layout/activity_real_name_next_0", com.taldano.android.starfast.R.layout.activity_real_name_next);
      idsByName.put("layout/activity_recharge_history_detail_0", com.taldano.android.starfast.R.layout.activity_recharge_history_detail);
      idsByName.put("layout/activity_reject_template_0", com.taldano.android.starfast.R.layout.activity_reject_template);
      idsByName.put("layout/activity_remind_scan_0", com.taldano.android.starfast.R.layout.activity_remind_scan);
      idsByName.put("layout/activity_select_express_0", com.taldano.android.starfast.R.layout.activity_select_express);
      // Last key of block 0. Its resource id is 50 in layoutIds.
      idsByName.put("layout/activity_send_sms_0", com.taldano.android.starfast.R.layout.activity_send_sms);
      // First key of block 1. Its resource id is 51 in layoutIds, and (51 - 1) / 50 = 1.
      idsByName.put("layout/activity_set_rules_0", com.taldano.android.starfast.R.layout.activity_set_rules);
      idsByName.put("layout/activity_shortcut_setting_0", com.taldano.android.starfast.R.layout.activity_shortcut_setting);
      idsByName.put("layout/activity_signin_recode_0", com.taldano.android.starfast.R.layout.activity_signin_recode);
      idsByName.put("layout/activity_site_detail_0", com.taldano.android.starfast.R.layout.activity_site_detail);
      idsByName.put("layout/activity_site_sort_0", com.taldano.android.starfast.R.layout.activity_site_sort);
      idsByName.put("layout/activity_smssign_setting_0", com.taldano.android.starfast.R.layout.activity_smssign_setting);
      idsByName.put("layout/activity_suggestion_0", com.taldano.android.starfast.R.layout.activity_suggestion);
      idsByName.put("layout/activity_temp_problem_edit_0", com.taldano.android.starfast.R.layout.activity_temp_problem_edit);
      idsByName.put("layout/activity_temp_reject_edit_0", com.taldano.android.starfast.R.layout.activity_temp_reject_edit);
      idsByName.put("layout/activity_transfer_detail_0", com.taldano.android.starfast.R.layout.activity_transfer_detail);
      idsByName.put("layout/activity_transfer_list_0", com.taldano.android.starfast.R.layout.activity_transfer_list);
      idsByName.put("layout/activity_transfer_record_0", com.taldano.android.starfast.R.layout.activity_transfer_record);
      idsByName.put("layout/activity_transfer_scan_0", com.taldano.android.starfast.R.layout.activity_transfer_scan);
      idsByName.put("layout/activity_transfer_shelf_0", com.taldano.android.starfast.R.layout.activity_transfer_shelf);
      idsByName.put("layout/activity_wait_notify_0", com.taldano.android.starfast.R.layout.activity_wait_notify);
      idsByName.put("layout/activity_wait_notify_edit_0", com.taldano.android.starfast.R.layout.activity_wait_notify_edit);
      idsByName.put("layout/activity_wallet_main_0", com.taldano.android.starfast.R.layout.activity_wallet_main);
      idsByName.put("layout/activity_withdraw_0", com.taldano.android.starfast.R.layout.activity_withdraw);
      idsByName.put("layout/activity_withdraw_result_0", com.taldano.android.starfast.R.layout.activity_withdraw_result);
      idsByName.put("layout/activity_wx_notify_setting_0", com.taldano.android.starfast.R.layout.activity_wx_notify_setting);
      idsByName.put("layout/activity_yh_custom_add_0", com.taldano.android.starfast.R.layout.activity_yh_custom_add);
      idsByName.put("layout/ad_fail_dialog_0", com.taldano.android.starfast.R.layout.ad_fail_dialog);
      idsByName.put("layout/ad_main_dialog_0", com.taldano.android.starfast.R.layout.ad_main_dialog);
      idsByName.put("layout/ad_success_dialog_0", com.taldano.android.starfast.R.layout.ad_success_dialog);
      idsByName.put("layout/add_coo_express_0", com.taldano.android.starfast.R.layout.add_coo_express);
      idsByName.put("layout/add_template_activity_0", com.taldano.android.starfast.R.layout.add_template_activity);
      idsByName.put("layout/alliance_user_list_item_0", com.taldano.android.starfast.R.layout.alliance_user_list_item);
      idsByName.put("layout/appointment_full_phone_0", com.taldano.android.starfast.R.layout.appointment_full_phone);
      idsByName.put("layout/appointment_list_0", com.taldano.android.starfast.R.layout.appointment_list);
      idsByName.put("layout/appointment_list_item_0", com.taldano.android.starfast.R.layout.appointment_list_item);
      idsByName.put("layout/appointment_list_item_bill_info_0", com.taldano.android.starfast.R.layout.appointment_list_item_bill_info);
      idsByName.put("layout/appointment_pickup_0", com.taldano.android.starfast.R.layout.appointment_pickup);
      idsByName.put("layout/appointment_pickup_list_item_0", com.taldano.android.starfast.R.layout.appointment_pickup_list_item);
      idsByName.put("layout/appointment_scan_rate_0", com.taldano.android.starfast.R.layout.appointment_scan_rate);
      idsByName.put("layout/appointment_scan_rate_list_item_0", com.taldano.android.starfast.R.layout.appointment_scan_rate_list_item);
      idsByName.put("layout/arrange_notify_0", com.taldano.android.starfast.R.layout.arrange_notify);
      idsByName.put("layout/arrange_scan_0", com.taldano.android.starfast.R.layout.arrange_scan);
      idsByName.put("layout/arrange_scan_list_item_0", com.taldano.android.starfast.R.layout.arrange_scan_list_item);
      idsByName.put("layout/arrow_footer_view_0", com.taldano.android.starfast.R.layout.arrow_footer_view);
      idsByName.put("layout/bar_chart_horizonal_0", com.taldano.android.starfast.R.layout.bar_chart_horizonal);
      idsByName.put("layout/batch_pickup_0", com.taldano.android.starfast.R.layout.batch_pickup);
      idsByName.put("layout/bind_alliance_0", com.taldano.android.starfast.R.layout.bind_alliance);
      idsByName.put("layout/bind_twinkle_0", com.taldano.android.starfast.R.layout.bind_twinkle);
      idsByName.put("layout/bind_wx_account_0", com.taldano.android.starfast.R.layout.bind_wx_account);
      idsByName.put("layout/bluetooth_device_item_0", com.taldano.android.starfast.R.layout.bluetooth_device_item);
      idsByName.put("layout/bscan_0", com.taldano.android.starfast.R.layout.bscan);
      idsByName.put("layout/bt_device_list_0", com.taldano.android.starfast.R.layout.bt_device_list);
      idsByName.put("layout/bt_eof_dialog_0", com.taldano.android.starfast.R.layout.bt_eof_dialog);
      idsByName.put("layout/bt_eof_dialog_item_0", com.taldano.android.starfast.R.layout.bt_eof_dialog_item);
      // Last key whose layout falls in block 1 (local number 100).
      idsByName.put("layout/bt_settings_0", com.taldano.android.starfast.R.layout.bt_settings);
      // First key of block 2. Its resource id is 101, the value of LAYOUT_CAMERACERTIFICATE.
      idsByName.put("layout/camera_certificate_0", com.taldano.android.starfast.R.layout.camera_certificate);
      idsByName.put("layout/change_my_phone_number_0", com.taldano.android.starfast.R.layout.change_my_phone_number);
      idsByName.put("layout/charge_activity_0", com.taldano.android.starfast.R.layout.charge_activity);
      idsByName.put("layout/charge_history_item_0", com.taldano.android.starfast.R.layout.charge_history_item);
      idsByName.put("layout/charge_result_layout_0", com.taldano.android.starfast.R.layout.charge_result_layout);
      idsByName.put("layout/chat_poilist_item_layout_0", com.taldano.android.starfast.R.layout.chat_poilist_item_layout);
      idsByName.put("layout/code_rule_dialog_0", com.taldano.android.starfast.R.layout.code_rule_dialog);
      idsByName.put("layout/code_rule_dialog_item_0", com.taldano.android.starfast.R.layout.code_rule_dialog_item);
      idsByName.put("layout/code_rule_manage_0", com.taldano.android.starfast.R.layout.code_rule_manage);
      idsByName.put("layout/code_rule_manage_list_footer_0", com.taldano.android.starfast.R.layout.code_rule_manage_list_footer);
      idsByName.put("layout/code_rule_manage_list_item_0", com.taldano.android.starfast.R.layout.code_rule_manage_list_item);
      idsByName.put("layout/comm_history_item_0", com.taldano.android.starfast.R.layout.comm_history_item);
      idsByName.put("layout/consume_detail_0", com.taldano.android.starfast.R.layout.consume_detail);
      idsByName.put("layout/consume_detail_list_item_0", com.taldano.android.starfast.R.layout.consume_detail_list_item);
      idsByName.put("layout/cooperate_express_list_item_0", com.taldano.android.starfast.R.layout.cooperate_express_list_item);
      idsByName.put("layout/courier_dialog_0", com.taldano.android.starfast.R.layout.courier_dialog);
      idsByName.put("layout/courier_dialog_item_0", com.taldano.android.starfast.R.layout.courier_dialog_item);
      idsByName.put("layout/crash_page_0", com.taldano.android.starfast.R.layout.crash_page);
      idsByName.put("layout/customer_detail_0", com.taldano.android.starfast.R.layout.customer_detail);
      idsByName.put("layout/customer_edit_0", com.taldano.android.starfast.R.layout.customer_edit);
      idsByName.put("layout/customer_list_item_0", com.taldano.android.starfast.R.layout.customer_list_item);
      idsByName.put("layout/customer_search_0", com.taldano.android.starfast.R.layout.customer_search);
      idsByName.put("layout/dialog_agreement_0", com.taldano.android.starfast.R.layout.dialog_agreement);
      idsByName.put("layout/dialog_arrive_sitecode_0", com.taldano.android.starfast.R.layout.dialog_arrive_sitecode);
      idsByName.put("layout/dialog_bind_yto_0", com.taldano.android.starfast.R.layout.dialog_bind_yto);
      idsByName.put("layout/dialog_bluetooth_type_0", com.taldano.android.starfast.R.layout.dialog_bluetooth_type);
      idsByName.put("layout/dialog_certificate_status_0", com.taldano.android.starfast.R.layout.dialog_certificate_status);
      idsByName.put("layout/dialog_change_site_0", com.taldano.android.starfast.R.layout.dialog_change_site);
      idsByName.put("layout/dialog_choose_notify_0", com.taldano.android.starfast.R.layout.dialog_choose_notify);
      idsByName.put("layout/dialog_code_repeat_notify_0", com.taldano.android.starfast.R.layout.dialog_code_repeat_notify);
      idsByName.put("layout/dialog_comm_style_0", com.taldano.android.starfast.R.layout.dialog_comm_style);
      idsByName.put("layout/dialog_communication_site_share_0", com.taldano.android.starfast.R.layout.dialog_communication_site_share);
      idsByName.put("layout/dialog_custom_time_0", com.taldano.android.starfast.R.layout.dialog_custom_time);
      idsByName.put("layout/dialog_dispatch_area_0", com.taldano.android.starfast.R.layout.dialog_dispatch_area);
      idsByName.put("layout/dialog_edit_phonenum_0", com.taldano.android.starfast.R.layout.dialog_edit_phonenum);
      idsByName.put("layout/dialog_fragment_input_bill_code_0", com.taldano.android.starfast.R.layout.dialog_fragment_input_bill_code);
      idsByName.put("layout/dialog_guoguo_push_rule_0", com.taldano.android.starfast.R.layout.dialog_guoguo_push_rule);
      idsByName.put("layout/dialog_home_popup_0", com.taldano.android.starfast.R.layout.dialog_home_popup);
      idsByName.put("layout/dialog_inbound_notify_0", com.taldano.android.starfast.R.layout.dialog_inbound_notify);
      idsByName.put("layout/dialog_inventory_multiple_choice_0", com.taldano.android.starfast.R.layout.dialog_inventory_multiple_choice);
      idsByName.put("layout/dialog_message_type_0", com.taldano.android.starfast.R.layout.dialog_message_type);
      idsByName.put("layout/dialog_new_version_0", com.taldano.android.starfast.R.layout.dialog_new_version);
      idsByName.put("layout/dialog_notify_fail_remove_0", com.taldano.android.starfast.R.layout.dialog_notify_fail_remove);
      idsByName.put("layout/dialog_other_exp_dredge_0", com.taldano.android.starfast.R.layout.dialog_other_exp_dredge);
      idsByName.put("layout/dialog_possible_receiver_0", com.taldano.android.starfast.R.layout.dialog_possible_receiver);
      idsByName.put("layout/dialog_problem_add_bill_0", com.taldano.android.starfast.R.layout.dialog_problem_add_bill);
      idsByName.put("layout/dialog_record_yunhu_0", com.taldano.android.starfast.R.layout.dialog_record_yunhu);
      idsByName.put("layout/dialog_reject_add_bill_0", com.taldano.android.starfast.R.layout.dialog_reject_add_bill);
      idsByName.put("layout/dialog_scan_rate_not_pass_0", com.taldano.android.starfast.R.layout.dialog_scan_rate_not_pass);
      // Local number 150, the last of block 2.
      idsByName.put("layout/dialog_secret_phone_confirm_0", com.taldano.android.starfast.R.layout.dialog_secret_phone_confirm);
      // Local number 151. The first key that createBindingForLayout's literal labels handle.
      idsByName.put("layout/dialog_select_time_0", com.taldano.android.starfast.R.layout.dialog_select_time);
      idsByName.put("layout/dialog_send_transfer_msg_0", com.taldano.android.starfast.R.layout.dialog_send_transfer_msg);
      idsByName.put("layout/dialog_sign_not_outbound_0", com.taldano.android.starfast.R.layout.dialog_sign_not_outbound);
      idsByName.put("layout/dialog_site_limit_warn_0", com.taldano.android.starfast.R.layout.dialog_site_limit_warn);
      idsByName.put("layout/dialog_site_locked_0", com.taldano.android.starfast.R.layout.dialog_site_locked);
      idsByName.put("layout/dialog_site_review_result_0", com.taldano.android.starfast.R.layout.dialog_site_review_result);
      idsByName.put("layout/dialog_sync_site_info_0", com.taldano.android.starfast.R.layout.dialog_sync_site_info);
      idsByName.put("layout/dialog_transaction_pwd_0", com.taldano.android.starfast.R.layout.dialog_transaction_pwd);
      idsByName.put("layout/dialog_video_0", com.taldano.android.starfast.R.layout.dialog_video);
      idsByName.put("layout/dialog_web_tip_0", com.taldano.android.starfast.R.layout.dialog_web_tip);
      idsByName.put("layout/dialog_yunhu_phone_call_tips_0", com.taldano.android.starfast.R.layout.dialog_yunhu_phone_call_tips);
      idsByName.put("layout/discovery_0", com.taldano.android.starfast.R.layout.discovery);
      idsByName.put("layout/empty_view_0", com.taldano.android.starfast.R.layout.empty_view);
      idsByName.put("layout/empty_view_device_0", com.taldano.android.starfast.R.layout.empty_view_device);
      idsByName.put("layout/empty_view_no_staff_0", com.taldano.android.starfast.R.layout.empty_view_no_staff);
      idsByName.put("layout/empty_view_recharge_0", com.taldano.android.starfast.R.layout.empty_view_recharge);
      idsByName.put("layout/empty_view_sad_0", com.taldano.android.starfast.R.layout.empty_view_sad);
      idsByName.put("layout/empty_view_search_0", com.taldano.android.starfast.R.layout.empty_view_search);
      idsByName.put("layout/error_view_0", com.taldano.android.starfast.R.layout.error_view);
      idsByName.put("layout/error_view_logistics_detail_0", com.taldano.android.starfast.R.layout.error_view_logistics_detail);
      idsByName.put("layout/error_view_search_0", com.taldano.android.starfast.R.layout.error_view_search);
      idsByName.put("layout/exo_custom_playback_control_view_0", com.taldano.android.starfast.R.layout.exo_custom_playback_control_view);
      idsByName.put("layout/express_center_0", com.taldano.android.starfast.R.layout.express_center);
      idsByName.put("layout/express_manage_0", com.taldano.android.starfast.R.layout.express_manage);
      idsByName.put("layout/footer_view_0", com.taldano.android.starfast.R.layout.footer_view);
      idsByName.put("layout/fragment_bind_alliance_setting_0", com.taldano.android.starfast.R.layout.fragment_bind_alliance_setting);
      idsByName.put("layout/fragment_container_0", com.taldano.android.starfast.R.layout.fragment_container);
      idsByName.put("layout/fragment_exception_upload_0", com.taldano.android.starfast.R.layout.fragment_exception_upload);
      idsByName.put("layout/fragment_instructions_0", com.taldano.android.starfast.R.layout.fragment_instructions);
      idsByName.put("layout/fragment_inventory_not_out_bound_0", com.taldano.android.starfast.R.layout.fragment_inventory_not_out_bound);
      idsByName.put("layout/fragment_message_template_0", com.taldano.android.starfast.R.layout.fragment_message_template);
      idsByName.put("layout/fragment_package_0", com.taldano.android.starfast.R.layout.fragment_package);
      idsByName.put("layout/fragment_pending_handle_0", com.taldano.android.starfast.R.layout.fragment_pending_handle);
      idsByName.put("layout/fragment_problem_photo_0", com.taldano.android.starfast.R.layout.fragment_problem_photo);
      idsByName.put("layout/fragment_problem_scan_0", com.taldano.android.starfast.R.layout.fragment_problem_scan);
      idsByName.put("layout/fragment_qrcode_edit_0", com.taldano.android.starfast.R.layout.fragment_qrcode_edit);
      idsByName.put("layout/fragment_real_name_0", com.taldano.android.starfast.R.layout.fragment_real_name);
      idsByName.put("layout/fragment_splash_0", com.taldano.android.starfast.R.layout.fragment_splash);
      idsByName.put("layout/fragment_suggestion_0", com.taldano.android.starfast.R.layout.fragment_suggestion);
      idsByName.put("layout/fragment_waybill_detail_0", com.taldano.android.starfast.R.layout.fragment_waybill_detail);
      idsByName.put("layout/fragment_waybill_logistics_0", com.taldano.android.starfast.R.layout.fragment_waybill_logistics);
      idsByName.put("layout/fragment_waybill_operate_0", com.taldano.android.starfast.R.layout.fragment_waybill_operate);
      idsByName.put("layout/fragment_yhcustom_record_0", com.taldano.android.starfast.R.layout.fragment_yhcustom_record);
      idsByName.put("layout/full_width_photo_0", com.taldano.android.starfast.R.layout.full_width_photo);
      idsByName.put("layout/history_detail_fragment_0", com.taldano.android.starfast.R.layout.history_detail_fragment);
      idsByName.put("layout/history_index_layout_0", com.taldano.android.starfast.R.layout.history_index_layout);
      idsByName.put("layout/history_resend_dialog_layout_0", com.taldano.android.starfast.R.layout.history_resend_dialog_layout);
      idsByName.put("layout/history_search_result_activity_0", com.taldano.android.starfast.R.layout.history_search_result_activity);
      // Round trip: "layout/home_0" gives R.layout.home, layoutIds gives 199, (199 - 1) / 50 = 3,
      // and createBindingForLayout's case 199 accepts this same string.
      idsByName.put("layout/home_0", com.taldano.android.starfast.R.layout.home);
      // Local number 200, the last of block 3.
      idsByName.put("layout/home_function_edit_0", com.taldano.android.starfast.R.layout.home_function_edit);
      // Local number 201, the first key routed to createLayoutBinding2.
      idsByName.put("layout/in_bound_0", com.taldano.android.starfast.R.layout.in_bound);
      idsByName.put("layout/in_bound_edit_0", com.taldano.android.starfast.R.layout.in_bound_edit);
      idsByName.put("layout/in_bound_fail_list_item_0", com.taldano.android.starfast.R.layout.in_bound_fail_list_item);
      idsByName.put("layout/in_bound_list_0", com.taldano.android.starfast.R.layout.in_bound_list);
      idsByName.put("layout/in_bound_list_item_0", com.taldano.android.starfast.R.layout.in_bound_list_item);
      idsByName.put("layout/in_bound_record_0", com.taldano.android.starfast.R.layout.in_bound_record);
      idsByName.put("layout/in_bound_record_detail_0", com.taldano.android.starfast.R.layout.in_bound_record_detail);
      idsByName.put("layout/in_bound_scan_v2_0", com.taldano.android.starfast.R.layout.in_bound_scan_v2);
      idsByName.put("layout/inbound_list_footer_0", com.taldano.android.starfast.R.layout.inbound_list_footer);
      idsByName.put("layout/inbound_remind_rule_dialog_0", com.taldano.android.starfast.R.layout.inbound_remind_rule_dialog);
      idsByName.put("layout/inbound_send_sms_dialog_0", com.taldano.android.starfast.R.layout.inbound_send_sms_dialog);
      idsByName.put("layout/intercept_detail_dialog_0", com.taldano.android.starfast.R.layout.intercept_detail_dialog);
      idsByName.put("layout/intercept_detail_list_item_0", com.taldano.android.starfast.R.layout.intercept_detail_list_item);
      idsByName.put("layout/intercept_list_0", com.taldano.android.starfast.R.layout.intercept_list);
      idsByName.put("layout/intercept_list_item_0", com.taldano.android.starfast.R.layout.intercept_list_item);
      idsByName.put("layout/intercept_manual_add_0", com.taldano.android.starfast.R.layout.intercept_manual_add);
      idsByName.put("layout/intercept_tag_manage_0", com.taldano.android.starfast.R.layout.intercept_tag_manage);
      idsByName.put("layout/item_banner_0", com.taldano.android.starfast.R.layout.item_banner);
      idsByName.put("layout/item_banner_promotion_0", com.taldano.android.starfast.R.layout.item_banner_promotion);
      idsByName.put("layout/item_batch_problem_0", com.taldano.android.starfast.R.layout.item_batch_problem);
      idsByName.put("layout/item_bind_others_0", com.taldano.android.starfast.R.layout.item_bind_others);
      idsByName.put("layout/item_call_before_history_0", com.taldano.android.starfast.R.layout.item_call_before_history);
      idsByName.put("layout/item_commun_history_detail_0", com.taldano.android.starfast.R.layout.item_commun_history_detail);
      idsByName.put("layout/item_courier_view_0", com.taldano.android.starfast.R.layout.item_courier_view);
      idsByName.put("layout/item_dialog_inventory_multiple_choice_0", com.taldano.android.starfast.R.layout.item_dialog_inventory_multiple_choice);
      idsByName.put("layout/item_express_select_0", com.taldano.android.starfast.R.layout.item_express_select);
      idsByName.put("layout/item_express_selected_0", com.taldano.android.starfast.R.layout.item_express_selected);
      idsByName.put("layout/item_express_site_info_0", com.taldano.android.starfast.R.layout.item_express_site_info);
      idsByName.put("layout/item_group_intecept_setting_0", com.taldano.android.starfast.R.layout.item_group_intecept_setting);
      idsByName.put("layout/item_instorage_trace_0", com.taldano.android.starfast.R.layout.item_instorage_trace);
      idsByName.put("layout/item_instructions_first_0", com.taldano.android.starfast.R.layout.item_instructions_first);
      idsByName.put("layout/item_instructions_second_0", com.taldano.android.starfast.R.layout.item_instructions_second);
      idsByName.put("layout/item_intecept_setting_0", com.taldano.android.starfast.R.layout.item_intecept_setting);
      idsByName.put("layout/item_inventory_0", com.taldano.android.starfast.R.layout.item_inventory);
      idsByName.put("layout/item_logistics_details_0", com.taldano.android.starfast.R.layout.item_logistics_details);
      idsByName.put("layout/item_need_dispatch_express_0", com.taldano.android.starfast.R.layout.item_need_dispatch_express);
      idsByName.put("layout/item_operate_record_details_0", com.taldano.android.starfast.R.layout.item_operate_record_details);
      idsByName.put("layout/item_order_qrcode_list_0", com.taldano.android.starfast.R.layout.item_order_qrcode_list);
      idsByName.put("layout/item_other_exp_setting_0", com.taldano.android.starfast.R.layout.item_other_exp_setting);
      idsByName.put("layout/item_phone_call_history_0", com.taldano.android.starfast.R.layout.item_phone_call_history);
      idsByName.put("layout/item_phone_checked_0", com.taldano.android.starfast.R.layout.item_phone_checked);
      idsByName.put("layout/item_push_guoguo_0", com.taldano.android.starfast.R.layout.item_push_guoguo);
      idsByName.put("layout/item_push_taobao_more_0", com.taldano.android.starfast.R.layout.item_push_taobao_more);
      idsByName.put("layout/item_related_alliance_0", com.taldano.android.starfast.R.layout.item_related_alliance);
      idsByName.put("layout/item_save_detail_0", com.taldano.android.starfast.R.layout.item_save_detail);
      idsByName.put("layout/item_service_site_change_0", com.taldano.android.starfast.R.layout.item_service_site_change);
      idsByName.put("layout/item_site_recharge_share_0", com.taldano.android.starfast.R.layout.item_site_recharge_share);
      idsByName.put("layout/item_template_record_0", com.taldano.android.starfast.R.layout.item_template_record);
      idsByName.put("layout/item_transfer_record_list_0", com.taldano.android.starfast.R.layout.item_transfer_record_list);
      // Local number 250, the last of block 4.
      idsByName.put("layout/item_wallet_trace_0", com.taldano.android.starfast.R.layout.item_wallet_trace);
      // Local number 251, the first key routed to createLayoutBinding3.
      idsByName.put("layout/kdjl_bind_0", com.taldano.android.starfast.R.layout.kdjl_bind);
      idsByName.put("layout/kdjl_list_0", com.taldano.android.starfast.R.layout.kdjl_list);
      idsByName.put("layout/kdjl_list_item_0", com.taldano.android.starfast.R.layout.kdjl_list_item);
      idsByName.put("layout/lai_qu_ma_custom_info_0", com.taldano.android.starfast.R.layout.lai_qu_ma_custom_info);
      idsByName.put("layout/lai_qu_ma_preview_bar_normal_child_0", com.taldano.android.starfast.R.layout.lai_qu_ma_preview_bar_normal_child);
      idsByName.put("layout/lai_qu_ma_preview_bar_tag_child_0", com.taldano.android.starfast.R.layout.lai_qu_ma_preview_bar_tag_child);
      idsByName.put("layout/lai_qu_ma_print_setting_0", com.taldano.android.starfast.R.layout.lai_qu_ma_print_setting);
      idsByName.put("layout/lai_qu_ma_select_0", com.taldano.android.starfast.R.layout.lai_qu_ma_select);
      idsByName.put("layout/lai_qu_ma_template_0", com.taldano.android.starfast.R.layout.lai_qu_ma_template);
      idsByName.put("layout/laiqu_mall_0", com.taldano.android.starfast.R.layout.laiqu_mall);
      idsByName.put("layout/layout_package_item_0", com.taldano.android.starfast.R.layout.layout_package_item);
      idsByName.put("layout/life_bind_0", com.taldano.android.starfast.R.layout.life_bind);
      idsByName.put("layout/life_info_0", com.taldano.android.starfast.R.layout.life_info);
      idsByName.put("layout/life_promote_0", com.taldano.android.starfast.R.layout.life_promote);
      idsByName.put("layout/list_pop_item_0", com.taldano.android.starfast.R.layout.list_pop_item);
      idsByName.put("layout/login_0", com.taldano.android.starfast.R.layout.login);
      idsByName.put("layout/login_device_0", com.taldano.android.starfast.R.layout.login_device);
      idsByName.put("layout/login_device_list_item_0", com.taldano.android.starfast.R.layout.login_device_list_item);
      idsByName.put("layout/main_0", com.taldano.android.starfast.R.layout.main);
      idsByName.put("layout/map_0", com.taldano.android.starfast.R.layout.map);
      idsByName.put("layout/message_template_preview_0", com.taldano.android.starfast.R.layout.message_template_preview);
      idsByName.put("layout/modify_pwd_0", com.taldano.android.starfast.R.layout.modify_pwd);
      idsByName.put("layout/multiple_choice_dialog_0", com.taldano.android.starfast.R.layout.multiple_choice_dialog);
      idsByName.put("layout/multiple_choice_dialog_item_0", com.taldano.android.starfast.R.layout.multiple_choice_dialog_item);
      idsByName.put("layout/my_0", com.taldano.android.starfast.R.layout.my);
      idsByName.put("layout/my_bt_device_0", com.taldano.android.starfast.R.layout.my_bt_device);
      idsByName.put("layout/my_phone_number_0", com.taldano.android.starfast.R.layout.my_phone_number);
      idsByName.put("layout/need_remind_0", com.taldano.android.starfast.R.layout.need_remind);
      idsByName.put("layout/no_cooperate_express_list_item_0", com.taldano.android.starfast.R.layout.no_cooperate_express_list_item);
      idsByName.put("layout/no_more_data_footer_view_0", com.taldano.android.starfast.R.layout.no_more_data_footer_view);
      idsByName.put("layout/not_miss_list_item_0", com.taldano.android.starfast.R.layout.not_miss_list_item);
      idsByName.put("layout/notify_fail_0", com.taldano.android.starfast.R.layout.notify_fail);
      idsByName.put("layout/notify_fail_waybill_detail_0", com.taldano.android.starfast.R.layout.notify_fail_waybill_detail);
      idsByName.put("layout/number_input_layout_0", com.taldano.android.starfast.R.layout.number_input_layout);
      idsByName.put("layout/order_custom_title_0", com.taldano.android.starfast.R.layout.order_custom_title);
      idsByName.put("layout/out_bound_0", com.taldano.android.starfast.R.layout.out_bound);
      idsByName.put("layout/out_bound_list_0", com.taldano.android.starfast.R.layout.out_bound_list);
      idsByName.put("layout/out_bound_list_item_0", com.taldano.android.starfast.R.layout.out_bound_list_item);
      idsByName.put("layout/out_bound_manual_0", com.taldano.android.starfast.R.layout.out_bound_manual);
      idsByName.put("layout/out_bound_new_0", com.taldano.android.starfast.R.layout.out_bound_new);
      idsByName.put("layout/out_bound_photo_0", com.taldano.android.starfast.R.layout.out_bound_photo);
      idsByName.put("layout/out_bound_photo_detail_0", com.taldano.android.starfast.R.layout.out_bound_photo_detail);
      idsByName.put("layout/out_bound_photo_list_0", com.taldano.android.starfast.R.layout.out_bound_photo_list);
      idsByName.put("layout/out_bound_photo_list_item_0", com.taldano.android.starfast.R.layout.out_bound_photo_list_item);
      idsByName.put("layout/out_bound_scan_0", com.taldano.android.starfast.R.layout.out_bound_scan);
      idsByName.put("layout/overtime_list_item_0", com.taldano.android.starfast.R.layout.overtime_list_item);
      idsByName.put("layout/package_layout_0", com.taldano.android.starfast.R.layout.package_layout);
      idsByName.put("layout/phone_batch_modify_0", com.taldano.android.starfast.R.layout.phone_batch_modify);
      idsByName.put("layout/phone_batch_modify_list_item_0", com.taldano.android.starfast.R.layout.phone_batch_modify_list_item);
      // Local number 300, the last of block 5.
      idsByName.put("layout/phone_register_0", com.taldano.android.starfast.R.layout.phone_register);
      // Local number 301, the first key routed to createLayoutBinding4.
      idsByName.put("layout/photo_fail_list_item_0", com.taldano.android.starfast.R.layout.photo_fail_list_item);
      idsByName.put("layout/pop_choose_print_type_0", com.taldano.android.starfast.R.layout.pop_choose_print_type);
      idsByName.put("layout/pop_choose_print_type_item_0", com.taldano.android.starfast.R.layout.pop_choose_print_type_item);
      idsByName.put("layout/pop_choose_withdraw_type_0", com.taldano.android.starfast.R.layout.pop_choose_withdraw_type);
      idsByName.put("layout/pop_choose_withdraw_type_item_0", com.taldano.android.starfast.R.layout.pop_choose_withdraw_type_item);
      idsByName.put("layout/pop_comm_filter_0", com.taldano.android.starfast.R.layout.pop_comm_filter);
      idsByName.put("layout/pop_item_child_view_0", com.taldano.android.starfast.R.layout.pop_item_child_view);
      idsByName.put("layout/pop_item_layout_0", com.taldano.android.starfast.R.layout.pop_item_layout);
      idsByName.put("layout/popup_copy_0", com.taldano.android.starfast.R.layout.popup_copy);
      idsByName.put("layout/problem_history_detail_0", com.taldano.android.starfast.R.layout.problem_history_detail);
      idsByName.put("layout/problem_record_detail_0", com.taldano.android.starfast.R.layout.problem_record_detail);
      idsByName.put("layout/problem_upload_list_item_0", com.taldano.android.starfast.R.layout.problem_upload_list_item);
      idsByName.put("layout/problem_upload_record_0", com.taldano.android.starfast.R.layout.problem_upload_record);
      idsByName.put("layout/pwd_setting_0", com.taldano.android.starfast.R.layout.pwd_setting);
      idsByName.put("layout/recharge_introduction_layout_0", com.taldano.android.starfast.R.layout.recharge_introduction_layout);
      idsByName.put("layout/register_laiqu_0", com.taldano.android.starfast.R.layout.register_laiqu);
      idsByName.put("layout/reject_scan_0", com.taldano.android.starfast.R.layout.reject_scan);
      idsByName.put("layout/scan_list_item_in_bound_0", com.taldano.android.starfast.R.layout.scan_list_item_in_bound);
      idsByName.put("layout/scan_list_item_out_bound_0", com.taldano.android.starfast.R.layout.scan_list_item_out_bound);
      idsByName.put("layout/search_location_0", com.taldano.android.starfast.R.layout.search_location);
      idsByName.put("layout/setting_0", com.taldano.android.starfast.R.layout.setting);
      idsByName.put("layout/setting_special_dispatch_0", com.taldano.android.starfast.R.layout.setting_special_dispatch);
      idsByName.put("layout/shake_control_0", com.taldano.android.starfast.R.layout.shake_control);
      idsByName.put("layout/shelf_edit_0", com.taldano.android.starfast.R.layout.shelf_edit);
      idsByName.put("layout/shelf_list_0", com.taldano.android.starfast.R.layout.shelf_list);
      idsByName.put("layout/shelf_list_item_0", com.taldano.android.starfast.R.layout.shelf_list_item);
      idsByName.put("layout/shelf_print_0", com.taldano.android.starfast.R.layout.shelf_print);
      idsByName.put("layout/single_choice_dialog_0", com.taldano.android.starfast.R.layout.single_choice_dialog);
      idsByName.put("layout/single_choice_dialog_item_0", com.taldano.android.starfast.R.layout.single_choice_dialog_item);
      idsByName.put("layout/site_edit_0", com.taldano.android.starfast.R.layout.site_edit);
      idsByName.put("layout/site_info_0", com.taldano.android.starfast.R.layout.site_info);
      idsByName.put("layout/site_register_success_0", com.taldano.android.starfast.R.layout.site_register_success);
      idsByName.put("layout/sms_history_activity_0", com.taldano.android.starfast.R.layout.sms_history_activity);
      idsByName.put("layout/sms_search_activity_0", com.taldano.android.starfast.R.layout.sms_search_activity);
      idsByName.put("layout/sms_verify_0", com.taldano.android.starfast.R.layout.sms_verify);
      idsByName.put("layout/splash_0", com.taldano.android.starfast.R.layout.splash);
      idsByName.put("layout/statistic_list_item_0", com.taldano.android.starfast.R.layout.statistic_list_item);
      idsByName.put("layout/statistics_0", com.taldano.android.starfast.R.layout.statistics);
      idsByName.put("layout/statistics_detail_0", com.taldano.android.starfast.R.layout.statistics_detail);
      idsByName.put("layout/statistics_detail_list_item_0", com.taldano.android.starfast.R.layout.statistics_detail_list_item);
      idsByName.put("layout/tag_list_0", com.taldano.android.starfast.R.layout.tag_list);
      idsByName.put("layout/tag_list_item_0", com.taldano.android.starfast.R.layout.tag_list_item);
      idsByName.put("layout/tag_manage_0", com.taldano.android.starfast.R.layout.tag_manage);
      idsByName.put("layout/tag_sort_0", com.taldano.android.starfast.R.layout.tag_sort);
      idsByName.put("layout/tag_sort_list_item_0", com.taldano.android.starfast.R.layout.tag_sort_list_item);
      idsByName.put("layout/tag_update_0", com.taldano.android.starfast.R.layout.tag_update);
      idsByName.put("layout/temp_reject_item_0", com.taldano.android.starfast.R.layout.temp_reject_item);
      idsByName.put("layout/template_activity_0", com.taldano.android.starfast.R.layout.template_activity);
      idsByName.put("layout/template_fragment_0", com.taldano.android.starfast.R.layout.template_fragment);
      // Local number 350, the last of block 6.
      idsByName.put("layout/template_item_0", com.taldano.android.starfast.R.layout.template_item);
      // Local number 351, the first key routed to createBindingForLayout2.
      idsByName.put("layout/template_preview_item_0", com.taldano.android.starfast.R.layout.template_preview_item);
      idsByName.put("layout/toolbar_0", com.taldano.android.starfast.R.layout.toolbar);
      idsByName.put("layout/update_0", com.taldano.android.starfast.R.layout.update);
      idsByName.put("layout/update_dialog_0", com.taldano.android.starfast.R.layout.update_dialog);
      idsByName.put("layout/update_explain_0", com.taldano.android.starfast.R.layout.update_explain);
      idsByName.put("layout/update_explain_list_item_0", com.taldano.android.starfast.R.layout.update_explain_list_item);
      idsByName.put("layout/user_add_0", com.taldano.android.starfast.R.layout.user_add);
      idsByName.put("layout/user_add_step1_0", com.taldano.android.starfast.R.layout.user_add_step1);
      idsByName.put("layout/user_add_step2_0", com.taldano.android.starfast.R.layout.user_add_step2);
      idsByName.put("layout/user_add_success_0", com.taldano.android.starfast.R.layout.user_add_success);
      idsByName.put("layout/user_auth_0", com.taldano.android.starfast.R.layout.user_auth);
      idsByName.put("layout/user_auth_list_item_0", com.taldano.android.starfast.R.layout.user_auth_list_item);
      idsByName.put("layout/user_code_setting_0", com.taldano.android.starfast.R.layout.user_code_setting);
      idsByName.put("layout/user_code_verify_0", com.taldano.android.starfast.R.layout.user_code_verify);
      idsByName.put("layout/user_info_0", com.taldano.android.starfast.R.layout.user_info);
      idsByName.put("layout/user_manage_0", com.taldano.android.starfast.R.layout.user_manage);
      idsByName.put("layout/user_manage_list_item_0", com.taldano.android.starfast.R.layout.user_manage_list_item);
      idsByName.put("layout/user_name_setting_0", com.taldano.android.starfast.R.layout.user_name_setting);
      idsByName.put("layout/vicuna_popup_0", com.taldano.android.starfast.R.layout.vicuna_popup);
      idsByName.put("layout/vicuna_popup_list_item_0", com.taldano.android.starfast.R.layout.vicuna_popup_list_item);
      idsByName.put("layout/view_add_bill_0", com.taldano.android.starfast.R.layout.view_add_bill);
      idsByName.put("layout/view_add_customer_0", com.taldano.android.starfast.R.layout.view_add_customer);
      idsByName.put("layout/view_add_receiver_0", com.taldano.android.starfast.R.layout.view_add_receiver);
      idsByName.put("layout/view_appointment_save_0", com.taldano.android.starfast.R.layout.view_appointment_save);
      idsByName.put("layout/view_arrange_modify_0", com.taldano.android.starfast.R.layout.view_arrange_modify);
      idsByName.put("layout/view_batch_modify_phone_0", com.taldano.android.starfast.R.layout.view_batch_modify_phone);
      idsByName.put("layout/view_bill_code_select_0", com.taldano.android.starfast.R.layout.view_bill_code_select);
      idsByName.put("layout/view_bill_code_select_item_0", com.taldano.android.starfast.R.layout.view_bill_code_select_item);
      idsByName.put("layout/view_bill_photo_confirm_0", com.taldano.android.starfast.R.layout.view_bill_photo_confirm);
      idsByName.put("layout/view_bill_problem_select_0", com.taldano.android.starfast.R.layout.view_bill_problem_select);
      idsByName.put("layout/view_cancel_sign_0", com.taldano.android.starfast.R.layout.view_cancel_sign);
      idsByName.put("layout/view_change_shelf_0", com.taldano.android.starfast.R.layout.view_change_shelf);
      idsByName.put("layout/view_close_collect_0", com.taldano.android.starfast.R.layout.view_close_collect);
      idsByName.put("layout/view_code_repeat_item_0", com.taldano.android.starfast.R.layout.view_code_repeat_item);
      idsByName.put("layout/view_courier_fee_layout_0", com.taldano.android.starfast.R.layout.view_courier_fee_layout);
      idsByName.put("layout/view_decode_bitmap_fail_0", com.taldano.android.starfast.R.layout.view_decode_bitmap_fail);
      idsByName.put("layout/view_express_error_0", com.taldano.android.starfast.R.layout.view_express_error);
      idsByName.put("layout/view_filter_0", com.taldano.android.starfast.R.layout.view_filter);
      idsByName.put("layout/view_filter_consume_0", com.taldano.android.starfast.R.layout.view_filter_consume);
      idsByName.put("layout/view_filter_intercept_0", com.taldano.android.starfast.R.layout.view_filter_intercept);
      idsByName.put("layout/view_home_function_edit_item_0", com.taldano.android.starfast.R.layout.view_home_function_edit_item);
      idsByName.put("layout/view_home_function_item_0", com.taldano.android.starfast.R.layout.view_home_function_item);
      idsByName.put("layout/view_in_bound_select_0", com.taldano.android.starfast.R.layout.view_in_bound_select);
      idsByName.put("layout/view_inbound_add_result_0", com.taldano.android.starfast.R.layout.view_inbound_add_result);
      idsByName.put("layout/view_intercept_inbound_remind_0", com.taldano.android.starfast.R.layout.view_intercept_inbound_remind);
      idsByName.put("layout/view_modify_problem_0", com.taldano.android.starfast.R.layout.view_modify_problem);
      idsByName.put("layout/view_not_show_0", com.taldano.android.starfast.R.layout.view_not_show);
      idsByName.put("layout/view_overtime_filter_0", com.taldano.android.starfast.R.layout.view_overtime_filter);
      idsByName.put("layout/view_phone_modify_0", com.taldano.android.starfast.R.layout.view_phone_modify);
      // Local number 400, the last of block 7.
      idsByName.put("layout/view_photo_item_0", com.taldano.android.starfast.R.layout.view_photo_item);
      // Local number 401, the first key routed to createBinding2 through LAYOUT_VIEWPICKUPBILL.
      idsByName.put("layout/view_pick_up_bill_0", com.taldano.android.starfast.R.layout.view_pick_up_bill);
      idsByName.put("layout/view_possible_receiver_select_item_0", com.taldano.android.starfast.R.layout.view_possible_receiver_select_item);
      idsByName.put("layout/view_progress_with_cancel_0", com.taldano.android.starfast.R.layout.view_progress_with_cancel);
      idsByName.put("layout/view_scan_problem_result_single_0", com.taldano.android.starfast.R.layout.view_scan_problem_result_single);
      idsByName.put("layout/view_scan_result_list_0", com.taldano.android.starfast.R.layout.view_scan_result_list);
      idsByName.put("layout/view_scan_result_single_0", com.taldano.android.starfast.R.layout.view_scan_result_single);
      idsByName.put("layout/view_secondary_inbound_remind_0", com.taldano.android.starfast.R.layout.view_secondary_inbound_remind);
      idsByName.put("layout/view_shake_animate_mask_0", com.taldano.android.starfast.R.layout.view_shake_animate_mask);
      idsByName.put("layout/view_sign_not_pick_up_tag_0", com.taldano.android.starfast.R.layout.view_sign_not_pick_up_tag);
      idsByName.put("layout/view_single_modify_phone_0", com.taldano.android.starfast.R.layout.view_single_modify_phone);
      idsByName.put("layout/view_template_0", com.taldano.android.starfast.R.layout.view_template);
      idsByName.put("layout/view_template_shelf_barcode_0", com.taldano.android.starfast.R.layout.view_template_shelf_barcode);
      idsByName.put("layout/view_virtual_tag_0", com.taldano.android.starfast.R.layout.view_virtual_tag);
      idsByName.put("layout/view_way_bill_related_hint_0", com.taldano.android.starfast.R.layout.view_way_bill_related_hint);
      idsByName.put("layout/voice_announce_manage_0", com.taldano.android.starfast.R.layout.voice_announce_manage);
      idsByName.put("layout/waybill_detail_0", com.taldano.android.starfast.R.layout.waybill_detail);
      idsByName.put("layout/waybill_detail_edit_0", com.taldano.android.starfast.R.layout.waybill_detail_edit);
      idsByName.put("layout/waybill_filter_0", com.taldano.android.starfast.R.layout.waybill_filter);
      idsByName.put("layout/waybill_history_0", com.taldano.android.starfast.R.layout.waybill_history);
      idsByName.put("layout/waybill_list_item_0", com.taldano.android.starfast.R.layout.waybill_list_item);
      idsByName.put("layout/waybill_manage_0", com.taldano.android.starfast.R.layout.waybill_manage);
      idsByName.put("layout/waybill_operation_item_0", com.taldano.android.starfast.R.layout.waybill_operation_item);
      idsByName.put("layout/waybill_operation_pop_0", com.taldano.android.starfast.R.layout.waybill_operation_pop);
      idsByName.put("layout/waybill_photo_fail_0", com.taldano.android.starfast.R.layout.waybill_photo_fail);
      idsByName.put("layout/waybill_photo_fail_detail_0", com.taldano.android.starfast.R.layout.waybill_photo_fail_detail);
      idsByName.put("layout/waybill_photo_single_0", com.taldano.android.starfast.R.layout.waybill_photo_single);
      idsByName.put("layout/waybill_remind_0", com.taldano.android.starfast.R.layout.waybill_remind);
      idsByName.put("layout/waybill_remind_list_item_0", com.taldano.android.starfast.R.layout.waybill_remind_list_item);
      idsByName.put("layout/waybill_search_0", com.taldano.android.starfast.R.layout.waybill_search);
      // Local number 430, labelled by LAYOUT_WAYBILLTRANSFERLISTITEM in createBinding2.
      idsByName.put("layout/waybill_transfer_list_item_0", com.taldano.android.starfast.R.layout.waybill_transfer_list_item);
      // register_scan is put last, as in layoutIds, and maps to local number 431. A HashMap keeps
      // no order, so its position affects nothing.
      idsByName.put("layout/register_scan_0", com.taldano.android.starfast.R.layout.register_scan);
    }
  }

  /**
   * Like LayoutIdLookup, this nested class is loaded on first use. Its name table is filled the
   * first time convertBrIdToString runs.
   */
  private static class BindingKeyMap {
    /**
     * Initial capacity 8 equals the eight keys 0 to 7 put below.
     */
    static final SparseArray<String> keyNames = new SparseArray<>(8);
    static {
      // Key 0 holds "_all". convertBrIdToString(0) returns it as it does any other stored name.
      keyNames.put(0, "_all");
      // Keys 1 to 7 are dense and in alphabetical order of their names. convertBrIdToString(1)
      // returns "discount".
      keyNames.put(1, "discount");
      keyNames.put(2, "itemPrice");
      keyNames.put(3, "listener");
      // Example: convertBrIdToString(4) returns "message".
      keyNames.put(4, "message");
      keyNames.put(5, "model");
      keyNames.put(6, "originalPrice");
      // 7 is the highest key. Any larger number makes convertBrIdToString return null.
      keyNames.put(7, "template");
    }
  }
}
