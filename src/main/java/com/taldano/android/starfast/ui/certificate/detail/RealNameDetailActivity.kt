/*
 * Shows a service point's real-name certification detail, covering the person part and the site
 * part. The presenter loads a CertificateDetailResModel and hands it to showCertificateDetail,
 * which sets status icons, rejection reasons, re-certify buttons and collapsible sections. When
 * the site status is 1, an embedded RealNameSingleFragment collects site photos, and its confirm
 * callback checks permission and completeness before asking the presenter to upload them.
 * submitCertificate turns uploaded photo ids into a submit request, and showSubmitResult shows the
 * outcome and posts a FlagEvent on RxBus. The detail model is kept in a field that the fragment
 * callback reads later.
 */
package com.taldano.android.starfast.ui.certificate.detail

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
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.common.EventHolders
import com.taldano.android.starfast.databinding.ActivityRealNameDetailBinding
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.certificate.real.RealNameActivity
import com.taldano.android.starfast.ui.certificate.real.RealNameSingleFragment
import com.taldano.android.starfast.util.MessageTemplateUtils
import com.taldano.android.starfast.util.ImageLoader
import com.taldano.android.starfast.widget.CommStyleDialog

/**
 * Acts as the View of RealNameDetailContract. BaseView hooks supply binding and presenter, so
 * every binding!! and presenter!! below assumes setBinding and initPresenter have already run.
 */
class RealNameDetailActivity : AppCompatActivity(), BaseView<ActivityRealNameDetailBinding>,
    RealNameDetailContract.View {
    override fun getPageTitle() = "实名认证"
    /**
     * Yields null until initPresenter runs, because the nullable cast passes null through.
     */
    override fun getBasePresenter(): BasePresenter2?
        = presenter as BasePresenter2?
    private var binding: ActivityRealNameDetailBinding? = null
    private var presenter: RealNameDetailContract.Presenter? = null
    /**
     * No disposable container of its own, so this hook always answers null.
     */
    override fun getDisposables(): io.reactivex.disposables.CompositeDisposable? = null
    /**
     * Assigned only by showSiteFragment, which runs only when the site status is 1.
     */
    private lateinit var realSiteSingleFragment: RealNameSingleFragment //服务站单照片视图
    /**
     * Read later by showSiteFragment and by the fragment's onConfirm callback.
     */
    private lateinit var certificateDetail: CertificateDetailResModel//认证详情
    override fun setBinding(binding: ActivityRealNameDetailBinding) {
        this.binding = binding
    }

    override fun initPresenter() {
        presenter = RealNameDetailPresenter(this)
    }

    override fun loadData() {
        presenter!!.loadData()
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_detail
    }

    //展示认证详情
    override fun showCertificateDetail(certificateDetail: CertificateDetailResModel) {
        // Stored before anything else because the site status switch below may call
        // showSiteFragment, which reads this field.
        this.certificateDetail = certificateDetail
        binding!!.tvSiteName.text = AccountUtil.getInstance().userInfo.serviceSiteName
        binding!!.tvSiteCode.text = String.format(
            "服务点编号：%s", AccountUtil.getInstance().userInfo.serviceSiteCode
        )
        // Only status 1 gets the completed icon; every other value, including 0, shows the
        // incomplete one.
        if (certificateDetail.certificateStatus == 1) { //实名认证完成
            binding!!.ivRealNameStatus.setImageResource(R.drawable.ic_complete_realname)
        } else { //未完成
            binding!!.ivRealNameStatus.setImageResource(R.drawable.ic_uncomplete_realname)
        }
        // Only -1 hides the receipt row; 0 or any other value shows it.
        if (certificateDetail.uploadSiteRecordReceipt == -1) { //-1 时隐藏备案回单
            binding!!.llSiteReceipt.visibility = View.GONE
        } else {
            binding!!.llSiteReceipt.visibility = View.VISIBLE
        }
        // Person status: 2 is under review, 3 is rejected and 4 is passed. Any other value leaves
        // the icon, button and reason views as an earlier render or the layout set them.
        when (certificateDetail.realUser!!.status) {
            2 -> {
                binding!!.ivRealNameSmallStatus.setImageResource(R.drawable.ic_review_realname_small)
                binding!!.btnReCertificateName.visibility = View.GONE
                binding!!.tvCertificateNameFailInfo.visibility = View.GONE
            }
            3 -> {
                binding!!.ivRealNameSmallStatus.setImageResource(R.drawable.ic_realname_small_fail)
                // With status 3 and no certify permission the button is hidden, but the reason
                // view keeps whatever visibility it already had.
                if (AccountUtil.getInstance().canCertify()) { //有上传权限
                    binding!!.btnReCertificateName.visibility = View.VISIBLE
                    binding!!.tvCertificateNameFailInfo.visibility = View.VISIBLE
                } else {
                    binding!!.btnReCertificateName.visibility = View.GONE
                }
                // The reason text is replaced only when the message is non-empty; otherwise the
                // old text stays.
                if (!TextUtils.isEmpty(certificateDetail.realUser!!.message)) { //认证驳回信息提示
                    binding!!.tvCertificateNameFailInfo.text =
                        "认证失败原因：" + certificateDetail.realUser!!.message
                }
            }
            4 -> {
                binding!!.ivRealNameSmallStatus.setImageResource(R.drawable.ic_realname_small_complete)
                binding!!.tvCertificateNameFailInfo.visibility = View.GONE //失败原因不显示
                if (AccountUtil.getInstance().canCertify()) { //有带实名认证权限
                    binding!!.btnReCertificateName.visibility = View.VISIBLE
                } else {
                    binding!!.btnReCertificateName.visibility = View.GONE
                }
            }
            else -> {}
        }
        binding!!.tvName.text = certificateDetail.realUser!!.name
        binding!!.tvIdCard.text = certificateDetail.realUser!!.idNumber
        // Site status: 2, 3 and 4 hide the upload frame and expand both sections. Status 1 shows
        // the upload fragment and collapses the person section. Other values match no branch.
        when (certificateDetail.realServiceSite!!.status) {
            2 -> {
                binding!!.ivRealSiteSmallStatus.setImageResource(R.drawable.ic_review_realname_small)
                binding!!.btnReCertificateSite.visibility = View.GONE
                binding!!.tvCertificateSiteFailInfo.visibility = View.GONE
                //隐藏上传视图，展开认证信息
                binding!!.frameRealSite.visibility = View.GONE
                binding!!.consSiteCertificateBottom.visibility = View.VISIBLE
                binding!!.linSiteCertificateTop.visibility = View.VISIBLE
                // The arrow is set to match the now-visible person section, so the next header tap
                // in toggleSection collapses it.
                binding!!.ivRealNameRightArrow.setImageResource(R.drawable.icon_expand_arrow)
                binding!!.consNameCertificateBottom.visibility = View.VISIBLE
            }
            3 -> {
                binding!!.ivRealSiteSmallStatus.setImageResource(R.drawable.ic_realname_small_fail)
                if (AccountUtil.getInstance().canCertify()) { //有带实名认证权限
                    binding!!.btnReCertificateSite.visibility = View.VISIBLE
                } else {
                    binding!!.btnReCertificateSite.visibility = View.GONE
                }
                //驳回原因不为空才显示
                if (!TextUtils.isEmpty(certificateDetail.realServiceSite!!.message)) { //认证驳回信息提示
                    binding!!.tvCertificateSiteFailInfo.visibility = View.VISIBLE
                    binding!!.tvCertificateSiteFailInfo.text =
                        "认证失败原因：" + certificateDetail.realServiceSite!!.message
                } else {
                    binding!!.tvCertificateSiteFailInfo.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(certificateDetail.realServiceSite!!.message)) { //认证驳回信息提示
                    binding!!.tvCertificateSiteFailInfo.text =
                        "认证失败原因：" + certificateDetail.realServiceSite!!.message
                }

                //隐藏上传视图，展开认证信息
                binding!!.frameRealSite.visibility = View.GONE
                binding!!.consSiteCertificateBottom.visibility = View.VISIBLE
                binding!!.linSiteCertificateTop.visibility = View.VISIBLE
                binding!!.ivRealNameRightArrow.setImageResource(R.drawable.icon_expand_arrow)
                binding!!.consNameCertificateBottom.visibility = View.VISIBLE
            }
            // Not certified yet, so the photo upload view replaces the site details.
            1 -> { //服务站未认证，展示上传照片
                showSiteFragment()
                // The right-pointing arrow matches the collapsed person section.
                binding!!.ivRealNameRightArrow.setImageResource(R.drawable.icon_right_arrow)
                binding!!.consNameCertificateBottom.visibility = View.GONE
            }
            4 -> {
                binding!!.ivRealSiteSmallStatus.setImageResource(R.drawable.ic_realname_small_complete)
                if (AccountUtil.getInstance().canCertify()) { //有带实名认证权限
                    binding!!.btnReCertificateSite.visibility = View.VISIBLE
                } else {
                    binding!!.btnReCertificateSite.visibility = View.GONE
                }
                binding!!.tvCertificateSiteFailInfo.visibility = View.GONE
                //隐藏上传视图，展开认证信息
                binding!!.frameRealSite.visibility = View.GONE
                binding!!.consSiteCertificateBottom.visibility = View.VISIBLE
                binding!!.linSiteCertificateTop.visibility = View.VISIBLE
                binding!!.ivRealNameRightArrow.setImageResource(R.drawable.icon_expand_arrow)
                binding!!.consNameCertificateBottom.visibility = View.VISIBLE
            }
        }
        // Site photos are loaded only outside status 1. The outdoor and indoor photos must be
        // present; the receipt is optional and falls back to a placeholder image.
        if (certificateDetail.realServiceSite!!.status != 1) { //展示服务站照片
            ImageLoader.load(
                getViewContext(), certificateDetail.realServiceSite!!.outdoor!!.url, binding!!.ivOutdoor, true
            )
            ImageLoader.load(
                getViewContext(), certificateDetail.realServiceSite!!.indoor!!.url, binding!!.ivIndoor, true
            )
            if (certificateDetail.realServiceSite!!.siteRecordReceipt != null) {
                ImageLoader.load(
                    getViewContext(), certificateDetail.realServiceSite!!.siteRecordReceipt!!.url,
                    binding!!.ivReceipt, true
                )
            } else {
                binding!!.ivReceipt.setImageDrawable(resources.getDrawable(R.drawable.ic_not_upload))
            }
            // Each listener captures the model passed to this call, so a later reload replaces
            // them with listeners for the new data.
            binding!!.ivOutdoor.setOnClickListener(OutdoorPhotoClickListener(certificateDetail))
            binding!!.ivIndoor.setOnClickListener(IndoorPhotoClickListener(certificateDetail))
            binding!!.ivReceipt.setOnClickListener(ReceiptPhotoClickListener(certificateDetail))
        } else { //去除点击事件
            // Clearing the listeners keeps taps on these images from opening photos captured by an
            // earlier render.
            binding!!.ivOutdoor.setOnClickListener(null)
            binding!!.ivIndoor.setOnClickListener(null)
            binding!!.ivReceipt.setOnClickListener(null)
        }
        // Both re-certify buttons open RealNameActivity with the whole detail as JSON. The type
        // extra is 0 for the person part and 1 for the site part.
        binding!!.btnReCertificateName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@RealNameDetailActivity, RealNameActivity::class.java)
                intent.putExtra("re_certificate_type", 0)
                intent.putExtra("re_certificate_data", JsonUtils.toJson(certificateDetail))
                startActivity(intent)
            }
        })
        binding!!.btnReCertificateSite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@RealNameDetailActivity, RealNameActivity::class.java)
                intent.putExtra("re_certificate_type", 1)
                intent.putExtra("re_certificate_data", JsonUtils.toJson(certificateDetail))
                startActivity(intent)
            }
        })
        // Tapping the person header toggles its bottom block together with ivRealNameRightArrow.
        binding!!.llRealNameHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val layout: ConstraintLayout = binding!!.consNameCertificateBottom
                val arrow: ImageView = binding!!.ivRealNameRightArrow
                toggleSection(layout, arrow)
            }
        })
        // Tapping the site top toggles consSiteCertificateBottom together with
        // ivRealSiteRightArrow.
        binding!!.linSiteCertificateTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val layout: ConstraintLayout = binding!!.consSiteCertificateBottom
                val arrow: ImageView = binding!!.ivRealSiteRightArrow
                toggleSection(layout, arrow)
            }
        })
    }

    //折叠或展开
    private fun toggleSection(layout: ConstraintLayout, view: ImageView) {
        // The choice rests only on the current visibility, so an INVISIBLE layout counts as hidden
        // and becomes VISIBLE.
        if (layout.visibility == View.VISIBLE) {
            view.setImageResource(R.drawable.icon_right_arrow)
            layout.visibility = View.GONE
        } else {
            view.setImageResource(R.drawable.icon_expand_arrow)
            layout.visibility = View.VISIBLE
        }
    }

    //提交
    override fun submitCertificate(model: CertificateOssResModel?) {
        // A null upload result is dropped without any message.
        if (model == null) return
        val certificateSubmitReqModel = CertificateSubmitReqModel()
        // Type 2 is the same site type passed to buildUploadHint and uploadPhotos. Only site
        // fields are filled, and the indoor and outdoor ids must be present.
        certificateSubmitReqModel.certificateType = 2
        certificateSubmitReqModel.realServiceSite = CertificateSubmitReqModel.Companion.RealServiceSite()
        certificateSubmitReqModel.realServiceSite!!.cidIndoor =
            model.realServiceSite!!.siteIndoor!!.cId
        certificateSubmitReqModel.realServiceSite!!.cidOutdoor =
            model.realServiceSite!!.siteOutdoor!!.cId
        // The receipt id is sent only when a receipt was uploaded; otherwise the request field
        // keeps its default.
        if (model.realServiceSite!!.siteRecordReceipt != null) {
            certificateSubmitReqModel.realServiceSite!!.cidSiteRecordReceipt =
                model.realServiceSite!!.siteRecordReceipt!!.cId
        }
        presenter!!.submitCertificate(certificateSubmitReqModel)
    }

    //展示提交结果并进行相关操作
    override fun showSubmitResult(model: CertificateSubmitResModel?) {
        // Status 4 shows a success dialog and status 2 an under-review dialog. In both, "帮助" opens
        // the help page and "知道了" reloads the detail. Any other status shows no dialog.
        if (model!!.status == 4) {
            val dialog = CommStyleDialog()
            dialog.setTitle("认证成功").setMessage(model.message)
                .setButton4("帮助", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Router.build("/web/BestWebActivity").withString(
                            "url", resources.getString(R.string.real_name_tips_help_url)
                        ).navigation()
                    }
                }).setButton1("知道了", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        presenter!!.loadData()
                    }
                }).show(supportFragmentManager)
        } else if (model.status == 2) {
            val dialog = CommStyleDialog()
            dialog.setTitle("实名信息审核中").setMessage(model.message)
                .setButton4("帮助", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Router.build("/web/BestWebActivity").withString(
                            "url", resources.getString(R.string.real_name_tips_help_url)
                        ).navigation()
                    }
                }).setButton1("知道了", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        presenter!!.loadData()
                    }
                }).show(supportFragmentManager)
        }
        // Posted for every result, including statuses that showed no dialog.
        RxBus.getInstance().post(EventHolders.FlagEvent())
    }

    /**
     * A new intent reloads the detail. The null check covers an intent arriving before
     * initPresenter has created the presenter.
     */
    override fun onNewIntent(intent: Intent) {
        if (presenter != null) {
            presenter!!.loadData()
        }
        super.onNewIntent(intent)
    }

    //初始化服务站照片列表
    private fun showSiteFragment() {
        // Hides the site summary and top bar so that only the upload frame shows.
        binding!!.consSiteCertificateBottom.visibility = View.GONE
        binding!!.linSiteCertificateTop.visibility = View.GONE
        binding!!.frameRealSite.visibility = View.VISIBLE
        // Passes uploadSiteRecordReceipt through, so the fragment and the upload hint below both
        // use the same receipt rule.
        realSiteSingleFragment = RealNameSingleFragment.newInstance(
            null, 1, "detail", certificateDetail
                .uploadSiteRecordReceipt, object : RealNameSingleFragment.RealNameListener {
                override fun onConfirm() {
                    // Permission is checked only on confirm. A user without it still sees the
                    // upload view but gets a toast and nothing is uploaded.
                    if (!AccountUtil.getInstance().canCertify()) { //无带实名认证权限
                        ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                        return
                    }
                    // A non-empty hint means required photos are missing. The same arguments are
                    // used to build the toast text, so the toast shows this same hint.
                    val tips = MessageTemplateUtils.buildUploadHint(
                        2, null, realSiteSingleFragment
                            .getPhotoUrls(), certificateDetail.uploadSiteRecordReceipt
                    )
                    if (tips.length > 0) { //照片没有上传完成
                        ToastUtils.show(
                            MessageTemplateUtils.buildUploadHint(
                                2, null,
                                realSiteSingleFragment.getPhotoUrls(),
                                certificateDetail.uploadSiteRecordReceipt
                            )
                        )
                        return
                    }
                    // Reached only when the hint is empty, which this call takes to mean the
                    // fragment's photo list is non-null.
                    presenter!!.uploadPhotos(
                        2, realSiteSingleFragment
                            .getPhotoUrls()!!, certificateDetail
                    )
                }

                override fun onWait() {}
            })
        // replace is used under a fixed tag. Every call swaps the fragment held in
        // frameRealSite.
        supportFragmentManager.beginTransaction().replace(
            R.id.frameRealSite, realSiteSingleFragment, "realSiteSingleFragment"
        ).commit()
    }

    /**
     * Item id 1 is the one that onOptionsItemSelected matches to open the help page.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu!!.add(Menu.NONE, 1, Menu.NONE, "说明").setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Opens the help page through the router; super is still called for every item.
        if (item!!.itemId == 1) { //填写说明
            Router.build("/web/BestWebActivity").withString(
                "url", resources.getString(R.string.real_name_tips_help_url)
            ).navigation()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The exit confirmation appears only when the upload frame is showing and the fragment
        // holds at least one photo. Otherwise back works normally.
        if (binding!!.frameRealSite.visibility == View.VISIBLE && realSiteSingleFragment
                .hasPhotoUrls() ) {
            val dialog = CommStyleDialog()
            dialog.setTitle("退出实名认证").setMessage("实名认证信息未提交，是否确认退出？")
                .setButton3("确认退出", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // On confirmed exit a FlagEvent is posted first, then the qualified super
                        // call leaves without re-entering this override. "继续认证" only dismisses the
                        // dialog.
                        RxBus.getInstance().post(EventHolders.FlagEvent())
                        super@RealNameDetailActivity.onBackPressed()
                    }
                }).setButton2TextDismiss("继续认证").show(supportFragmentManager)
        } else {
            super.onBackPressed()
        }
    }

    //室外照片点击监听
    private class OutdoorPhotoClickListener//构造函数
        (private val certificateDetail: CertificateDetailResModel) : View.OnClickListener {
        // Opens the full-width viewer in single-photo mode for the outdoor photo of the model
        // captured at construction. Being a nested, non-inner class, it holds no reference to the
        // activity.
        override fun onClick(v: View) { //查看服务站室外照片
            Router.build("/photo/FullWidthPhotoActivity").withString(
                "path", certificateDetail.realServiceSite!!.outdoor!!.url
            ).withBoolean("isSingle", true).navigation()
        }
    }

    //室内照片点击监听
    private class IndoorPhotoClickListener//构造函数
        (private val certificateDetail: CertificateDetailResModel) : View.OnClickListener {
        // Does the same as the outdoor listener, but for the indoor photo.
        override fun onClick(v: View) { //查看服务站室内照片
            Router.build("/photo/FullWidthPhotoActivity").withString(
                "path", certificateDetail.realServiceSite!!.indoor!!.url
            ).withBoolean("isSingle", true).navigation()
        }
    }

    //回单照片点击监听
    private class ReceiptPhotoClickListener//构造函数
        (private val certificateDetail: CertificateDetailResModel) : View.OnClickListener {
        override fun onClick(v: View) {
            // With no receipt, the placeholder image is showing, so a tap does nothing.
            if (certificateDetail.realServiceSite!!.siteRecordReceipt != null) {
                Router.build("/photo/FullWidthPhotoActivity").withString(
                    "path", certificateDetail.realServiceSite!!.siteRecordReceipt!!.url
                ).withBoolean("isSingle", true).navigation()
            }
        }
    }
}
