/*
 * Runs the real-name certification screen, where the user supplies ID card photos, service-site
 * photos, or both, depending on a mode of 0 (both), 1 (ID only) or 2 (site only). initView reads
 * the intent extras, sets mode and certificateType, and attaches one or two RealNameSingleFragment
 * instances. The Next button and the site fragment's onConfirm check the photos with
 * MessageTemplateUtils and then hand a photo map to presenter.submitCertificate. The presenter
 * answers through onOssUploaded, which builds the submit request and either submits it or runs ID
 * card OCR, whose success leads to navigateToNext. Any FlagEvent posted on RxBus closes the
 * activity, and showSubmitResult, onWait and the result dialogs post one.
 */
package com.taldano.android.starfast.ui.certificate.real

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.RxBus
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.common.EventHolders.FlagEvent
import com.taldano.android.starfast.databinding.ActivityRealNameBinding
import com.taldano.android.starfast.model.request.certificate.CertificateOCRIdCardReqModel
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOCRIdCardResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.certificate.detail.RealNameDetailActivity
import com.taldano.android.starfast.ui.certificate.real.mvp.RealNamePresenter
import com.taldano.android.starfast.ui.certificate.real.mvp.RealNameView
import com.taldano.android.starfast.util.MessageTemplateUtils
import com.taldano.android.starfast.widget.CommStyleDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * Gets its binding, presenter, layout and toolbar title through the BaseView contract and receives
 * the presenter's results through the RealNameView callbacks.
 */
class RealNameActivity : AppCompatActivity(), BaseView<ActivityRealNameBinding>, RealNameView {

    override fun getToolbarTitle(): String = "实名认证"

    /**
     * Created in initPresenter with this activity as its view, so the callbacks below come back
     * here.
     */
    private lateinit var presenter: RealNamePresenter
    /**
     * Holds the RxBus FlagEvent subscription and is handed out through getCompositeDisposable.
     */
    private lateinit var compositeDisposable: CompositeDisposable


    override fun getBasePresenter(): BasePresenter2 = presenter
    private lateinit var binding: ActivityRealNameBinding

    /**
     * Both fields hold the same fragment class and differ only in the type argument passed to
     * newInstance (0 for ID card, 1 for site). Each is assigned only when its show method runs, so
     * code that reads one must match the current mode.
     */
    private lateinit var realNameSingleFragment: RealNameSingleFragment
    private lateinit var realSiteSingleFragment: RealNameSingleFragment

    override fun setBinding(binding: ActivityRealNameBinding) {
        this.binding = binding
    }

    override fun initPresenter() {
        // Must run before initView, because the click handlers and callbacks call presenter.
        presenter = RealNamePresenterImpl(this)
    }

    /**
     * 认证状态
     */
    private lateinit var certificateStatus: CertificateStatusResModel

    /**
     * 当前化认证内容 - 再次提交 CertificateDetailRes
     */
    private var certificateDetail: CertificateDetailResModel? = null

    /**
     * Filled either from the "real_name_final_info" extra when this screen is reopened, or rebuilt
     * from scratch in onOssUploaded after each upload.
     */
    private lateinit var certificateSubmitReq: CertificateSubmitReqModel


    /**
     * Passed to every fragment through StringUtils.nullToEmpty, so null reaches them as an empty
     * string.
     */
    private var realTypeFrom: String? = null

    /**
     * 0:全部 1:仅身份信息 2:仅服务点信息
     */
    private var mode = 0

    /**
     * -1 means a first certification; 0 re-certifies the ID card and 1 re-certifies the service
     * site, with the old data read from "re_certificate_data".
     */
    private var certificateType: Int = -1

    override fun initView() {
        compositeDisposable = CompositeDisposable()


        certificateType = intent.getIntExtra("re_certificate_type", -1)

        realTypeFrom = if (intent.hasExtra("real_type_from")) {
            intent.getStringExtra("real_type_from")
        } else null

        certificateStatus = if (intent.hasExtra("certificate_status_model")) {
            // Without the extra an empty status model is used, so the branch checks below compare
            // against its default field values.
            JsonUtils.fromJson(intent.getStringExtra("certificate_status_model"), CertificateStatusResModel::class.java)
        } else CertificateStatusResModel()


        binding.linBottom.visibility = View.VISIBLE

        // Reopened with a finished request: copies the receipt flag and the user status from it
        // into certificateStatus, and hides the bottom bar.
        if (intent.hasExtra("real_name_final_info")) {
            certificateSubmitReq = JsonUtils.fromJson(intent.getStringExtra("real_name_final_info"), CertificateSubmitReqModel::class.java)
            certificateStatus.uploadSiteRecordReceipt = intent.getIntExtra("real_receipt_upload", -1)
            certificateStatus.realUserStatus = certificateSubmitReq.realUser!!.status
            binding.linBottom.visibility = View.GONE
        }

        binding.btnNext.setOnClickListener {
            if (!AccountUtil.getInstance().isLogin) {
                ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                return@setOnClickListener
            }

            // The maps start empty rather than null, so the map for the side the mode leaves out
            // is passed to buildUploadHint as an empty map.
            var map = mutableMapOf<Int, String>()
            var idCardMap: Map<Int, String>? = mutableMapOf()
            var siteMap: Map<Int, String>? = mutableMapOf()

            when (mode) {
                0 -> {
                    idCardMap = realNameSingleFragment.getPhotoUrls()
                    siteMap = realSiteSingleFragment.getPhotoUrls()
                }
                1 -> {
                    idCardMap = realNameSingleFragment.getPhotoUrls()
                }
                2 -> {
                    siteMap = realSiteSingleFragment.getPhotoUrls()
                }
            }

            // A receipt flag from re-certification data wins over the status model. For example,
            // with certificateDetail null and status flag 1, uploadReceipt is 1.
            val uploadReceipt = (certificateDetail?.uploadSiteRecordReceipt ?: certificateStatus.uploadSiteRecordReceipt)

            // A non-empty hint means a required photo is missing. It is shown and the click stops;
            // the hint is built a second time just to show it.
            if (MessageTemplateUtils.buildUploadHint(mode, idCardMap, siteMap, uploadReceipt).isNotEmpty()) {
                ToastUtils.show(MessageTemplateUtils.buildUploadHint(mode, idCardMap, siteMap, uploadReceipt))
                return@setOnClickListener
            }

            // When re-certifying, the fragment for that side may also report its own re-upload
            // hint, which blocks submission the same way.
            if (certificateType == 0) {
                if (!TextUtils.isEmpty(realNameSingleFragment.getReuploadHint())) {
                    ToastUtils.show(realNameSingleFragment.getReuploadHint())
                    return@setOnClickListener
                }
            } else if (certificateType == 1) {
                if (!TextUtils.isEmpty(realSiteSingleFragment.getReuploadHint())) {
                    ToastUtils.show(realSiteSingleFragment.getReuploadHint())
                    return@setOnClickListener
                }
            }

            // Site-only with an incomplete set: the screen just closes unless the detail's receipt
            // flag is 1 and photo key 5 is empty. For example, with certificateDetail null the
            // flag is not 1, so it finishes.
            if (mode == 2 && !realSiteSingleFragment.hasAllPhotos()) {
                if (certificateDetail?.uploadSiteRecordReceipt != 1 || !realSiteSingleFragment.getPhotoUrls()!![5].isNullOrEmpty()) {
                    finish()
                    return@setOnClickListener
                }
            }

            // The maps are merged into one. In mode 0 any site key equal to an ID key overwrites
            // it.
            when (mode) {
                0 -> {
                    map.putAll(idCardMap!!)
                    map.putAll(siteMap!!)
                }
                1 -> {
                    map.putAll(idCardMap!!)
                }
                2 -> {
                    map.putAll(siteMap!!)
                }
            }

            // The upload result comes back in onOssUploaded, which reads mode again.
            presenter.submitCertificate(mode, map, certificateDetail)
        }

        /**
         * 收到事件后关闭页面
         */
        compositeDisposable.add(RxBus.getInstance().toObservable(FlagEvent::class.java).subscribe { finish() })

        //再次认证时
        if (certificateType != -1) {
            // The old certification record decides which single fragment is shown and feeds its
            // photos to that fragment.
            certificateDetail = JsonUtils.fromJson(intent.getStringExtra("re_certificate_data"), CertificateDetailResModel::class.java)

            if (certificateType == 0) {
                showRealNameFragment(certificateDetail)
                binding.btnNext.setText("下一步")
                binding.frameRealSite.visibility = View.GONE
                mode = 1
            } else {
                showRealSiteFragment(certificateDetail, null)
                binding.btnNext.setText("确 认")
                binding.frameRealName.visibility = View.GONE
                mode = 2
            }
        } else {
            // A first certification with site type 0 and both statuses at 1 shows both fragments
            // in mode 0. The return skips the submitted-user summary.
            if (certificateStatus.serviceSiteType == 0) {
                if (certificateStatus.realUserStatus == 1) {
                    if (certificateStatus.realServiceSiteStatus == 1) {
                        showRealNameFragment(null)
                        showRealSiteFragment(null, certificateStatus.uploadSiteRecordReceipt)

                        binding.btnNext.setText("下一步")
                        mode = 0
                        return
                    }
                }
            }

            // Only the ID part is pending, so only the ID fragment is created and mode becomes 1.
            if (certificateStatus.realUserStatus == 1) {
                showRealNameFragment(null)

                binding.btnNext.setText("下一步")
                mode = 1
                return
            }

            // The user part is already submitted, so its summary is shown instead of the ID
            // fragment.
            binding.frameRealName.visibility = View.GONE

            showRealUserSummary()

            //服务点实名认证
            realTypeFrom = "single"
            if (certificateStatus.realServiceSiteStatus == 1) {
                showRealSiteFragment(null, certificateStatus.uploadSiteRecordReceipt)
                binding.btnNext.setText("确 认")
                mode = 2
            }
        }
    }


    /**
     * 显示已提交的实名信息
     */
    private fun showRealUserSummary() {
        // The summary starts collapsed; tapping the top row expands it through toggleExpand.
        binding.frameRealName.visibility = View.GONE
        binding.consNameCertificateBottom.visibility = View.GONE
        binding.linNameCertificateTop.visibility = View.VISIBLE

        binding.linNameCertificateTop.setOnClickListener {
            toggleExpand(binding.consNameCertificateBottom, binding.ivRealNameRightArrow)
        }

        // Statuses 2, 3 and 4 pick the review, failed and complete icons; any other value leaves
        // the layout's default image.
        when (certificateSubmitReq.realUser!!.status) {
            2 -> binding.ivRealNameStatus.setImageResource(R.drawable.ic_review_realname_small)
            3 -> binding.ivRealNameStatus.setImageResource(R.drawable.ic_realname_small_fail)
            4 -> binding.ivRealNameStatus.setImageResource(R.drawable.ic_realname_small_complete)
        }

        binding.tvName.text = certificateSubmitReq.realUser!!.name
        binding.tvIdCard.text = certificateSubmitReq.realUser!!.idNumber
    }

    /**
     * Swaps the visibility of layout and keeps the arrow icon in step: the right arrow when
     * collapsed, the expand arrow when shown.
     */
    private fun toggleExpand(layout: ConstraintLayout, imageView: ImageView) {
        if (layout.visibility == View.VISIBLE) {
            imageView.setImageResource(R.drawable.icon_right_arrow)
            layout.visibility = View.GONE
        } else {
            imageView.setImageResource(R.drawable.icon_expand_arrow)
            layout.visibility = View.VISIBLE
        }
    }


    /**
     * 身份证信息
     */
    private fun showRealNameFragment(certificateDetail: CertificateDetailResModel?) {
        binding.frameRealName.visibility = View.VISIBLE

        // Each call adds a fresh fragment to the container with a fixed tag and replaces the field
        // reference.
        realNameSingleFragment = RealNameSingleFragment.newInstance(certificateDetail, 0, StringUtils.nullToEmpty(realTypeFrom))

        supportFragmentManager.beginTransaction()
                .add(R.id.frameRealName, realNameSingleFragment, "realNameSingleFragment")
                .commit()
    }

    /**
     * 服务点信息
     */
    private fun showRealSiteFragment(certificateDetail: CertificateDetailResModel?, uploadReceipt: Int?) {

        // Precedence is the detail's flag, then uploadReceipt, then -1. For example, with detail
        // null and uploadReceipt 1 the value is 1. This value is used only by onConfirm; the
        // fragment receives the raw uploadReceipt.
        val uploadSiteRecordReceipt = certificateDetail?.uploadSiteRecordReceipt ?: uploadReceipt ?: -1

        binding.frameRealSite.visibility = View.VISIBLE
        realSiteSingleFragment = RealNameSingleFragment.newInstance(
                certificateDetail,
                1,
                StringUtils.nullToEmpty(realTypeFrom),
                uploadReceipt,
                object : RealNameSingleFragment.RealNameListener {
                    // Submission started from inside the site fragment. It forces mode 2, so
                    // onOssUploaded submits directly without OCR.
                    override fun onConfirm() {
                        if (!AccountUtil.getInstance().isLogin) {
                            ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                            return
                        }

                        mode = 2

                        val map = realSiteSingleFragment.getPhotoUrls()

                        // Null is passed as the ID map because only the site side is checked here.
                        if (MessageTemplateUtils.buildUploadHint(mode, null, map, uploadSiteRecordReceipt).isNotEmpty()) {
                            ToastUtils.show(MessageTemplateUtils.buildUploadHint(mode, null, map, uploadSiteRecordReceipt))
                            return
                        }

                        presenter.submitCertificate(mode, map!!, certificateDetail)
                    }

                    // Opens the detail screen, posts FlagEvent so that every subscriber, this
                    // activity included, closes, and then finishes explicitly.
                    override fun onWait() {
                        val i = Intent(this@RealNameActivity, RealNameDetailActivity::class.java)
                        startActivity(i)
                        RxBus.getInstance().post(FlagEvent())
                        finish()
                    }
                }
        )

        supportFragmentManager.beginTransaction()
                .add(R.id.frameRealSite, realSiteSingleFragment, "realSiteSingleFragment")
                .commit()
    }

    override fun getCompositeDisposable() = compositeDisposable

    /**
     * A null result stops here, so nothing is submitted and the user stays on this screen.
     */
    override fun onOssUploaded(ossResModel: CertificateOssResModel?) {

        if (ossResModel == null) return

        // Inside apply, certificateType resolves to the request's own field and is set to the
        // activity's mode. Outside apply, as on the next lines, it means the activity's field.
        certificateSubmitReq = CertificateSubmitReqModel().apply { certificateType = this@RealNameActivity.mode }

        certificateSubmitReq.realUser = CertificateSubmitReqModel.Companion.RealUser()
        certificateSubmitReq.realServiceSite = CertificateSubmitReqModel.Companion.RealServiceSite()
        // Copies the ID image ids when the mode includes the ID side or an ID re-certification is
        // running. For example, mode 1 fills only the realUser ids and leaves realServiceSite
        // empty.
        if (mode == 0 || mode == 1 || certificateType == 0) {
            certificateSubmitReq.realUser!!.cidFront = ossResModel.realUser!!.idFront!!.cId
            certificateSubmitReq.realUser!!.cidBack = ossResModel.realUser!!.idBack!!.cId
            certificateSubmitReq.realUser!!.cidWithUser = ossResModel.realUser!!.idWithUser!!.cId
        }

        // Site image ids are copied on the same rule for the site side. The record receipt is
        // optional and is copied only when one was uploaded.
        if (mode == 0 || mode == 2 || certificateType == 1) {
            certificateSubmitReq.realServiceSite!!.cidIndoor = ossResModel.realServiceSite!!.siteIndoor!!.cId
            certificateSubmitReq.realServiceSite!!.cidOutdoor = ossResModel.realServiceSite!!.siteOutdoor!!.cId

            if (ossResModel.realServiceSite!!.siteRecordReceipt != null) {
                certificateSubmitReq.realServiceSite!!.cidSiteRecordReceipt = ossResModel.realServiceSite!!.siteRecordReceipt!!.cId
            }
        }

        // 仅服务点信息时直接提交，否则先识别身份证
        if (this.mode == 2) {
            presenter.submitCertificateReq(certificateSubmitReq)
        } else {
            // OCR runs on the front image id; its success reaches navigateToNext and its failure
            // showIdCardError.
            val certificateOCRIdCardReqModel = CertificateOCRIdCardReqModel(ossResModel.realUser!!.idFront!!.cId)
            presenter.recognizeIdCard(certificateOCRIdCardReqModel, certificateSubmitReq)
        }
    }

    override fun navigateToNext(certificateOCRIdCardResModel: CertificateOCRIdCardResModel, certificateSubmitReqModel: CertificateSubmitReqModel) {
        // Any re-certification is sent as type 2, otherwise the current mode. For example,
        // certificateType 0 sends 2, and a first run in mode 1 sends 1.
        val realType = if (certificateType != -1) 2 else mode
        //识别成功，进入下一步
        val i = Intent(this, RealNameNextActivity::class.java)
        i.putExtra("real_name_id_card_info", JsonUtils.toJson(certificateOCRIdCardResModel))
        i.putExtra("real_name_final_info", JsonUtils.toJson(certificateSubmitReqModel))
        i.putExtra("real_name_type", realType)
        // Read back at initView's "real_receipt_upload" extra if this activity is launched again
        // with the final request.
        i.putExtra("real_receipt_upload", certificateStatus.uploadSiteRecordReceipt)
        startActivity(i)
    }

    override fun showIdCardError() {
        CommStyleDialog()
            .setTitle("照片识别错误")
            .setMessage("身份证正面照片识别错误，请重新拍摄。")
            .setKnownButton()
            .show(supportFragmentManager)
    }

    override fun getViewContext(): Context = this

    override fun showSubmitResult(certificateSubmitResModel: CertificateSubmitResModel?) {
        // Status 4 (success) and status 2 (under review) show dialogs with the same buttons; any
        // other status shows nothing.
        if (certificateSubmitResModel!!.status == 4) {
            CommStyleDialog()
                .setTitle("认证成功")
                .setMessage(certificateSubmitResModel.message)
                .setButton4("帮助") {
                    Router.build("/web/BestWebActivity").withString("url", resources.getString(R.string.real_name_tips_help_url)).navigate()
                }
                .setButton1("知道了") {
                    // Opens the detail screen and posts FlagEvent, which closes this activity
                    // through its subscription.
                    val i = Intent(this, RealNameDetailActivity::class.java)
                    startActivity(i)
                    RxBus.getInstance().post(FlagEvent())
                }
                .show(supportFragmentManager)
        } else if (certificateSubmitResModel.status == 2) {
            CommStyleDialog()
                .setTitle("实名信息审核中")
                .setMessage(certificateSubmitResModel.message)
                .setButton4("帮助") {
                    //网页地址
                    Router.build("/web/BestWebActivity").withString("url", resources.getString(R.string.real_name_tips_help_url)).navigate()
                }.setButton1("知道了") {
                    val i = Intent(this, RealNameDetailActivity::class.java)
                    startActivity(i)
                    RxBus.getInstance().post(FlagEvent())
                }.show(supportFragmentManager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 1 is the one matched in onOptionsItemSelected to open the help page.
        menu!!.add(0, 1, 0, "说明").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == 1) {
            Router.build("/web/BestWebActivity").withString("url", resources.getString(R.string.real_name_tips_help_url)).navigate()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Decides whether leaving would discard photos. If so, a confirm dialog runs
     * super.onBackPressed only on "确认退出".
     */
    override fun onBackPressed() {
        var isHasPhoto = false
        when (mode) {
            0 -> {
                // Mode 0 counts photos in either fragment.
                if (realNameSingleFragment.hasPhotoUrls()) {
                    isHasPhoto = true
                } else if (realSiteSingleFragment.hasPhotoUrls()) {
                    isHasPhoto = true
                }
            }
            1 -> isHasPhoto = realNameSingleFragment.hasPhotoUrls()
            2 -> isHasPhoto = realSiteSingleFragment.hasPhotoUrls()
        }

        // During re-certification the dialog is shown only if that side's fragment holds its full
        // photo set. For example, a single site photo with certificateType 1 exits without asking.
        if (certificateType == 0 && isHasPhoto) {
            isHasPhoto = realNameSingleFragment.hasAllPhotos()
        } else if (certificateType == 1 && isHasPhoto) {
            isHasPhoto = realSiteSingleFragment.hasAllPhotos()
        }

        if (isHasPhoto) {
            val commStyleDialog = CommStyleDialog()
            commStyleDialog
                .setTitle("退出实名认证")
                .setMessage("实名认证信息未提交，是否确认退出？")
                .setButton3("确认退出") { super.onBackPressed() }
                .setButton2TextDismiss("继续认证")
                .show(supportFragmentManager)
        } else {
            super.onBackPressed()
        }
    }

}
