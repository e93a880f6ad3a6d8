package com.taldano.android.starfast.ui.certificate.real

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.RxBus
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.common.EventHolders.FlagEvent
import com.taldano.android.starfast.databinding.ActivityRealNameNextBinding
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateOCRIdCardResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.certificate.CertificateContract
import com.taldano.android.starfast.ui.base.certificate.CertificateUploadPresenter
import com.taldano.android.starfast.ui.certificate.detail.RealNameDetailActivity
import com.taldano.android.starfast.widget.CommStyleDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * 实名认证下一步: the name and ID number read from the card, checked by the user, then the
 * certification is submitted. real_name_type 1 (identity only) goes on to the service site part.
 */
class RealNameNextActivity : AppCompatActivity(), BaseView<ActivityRealNameNextBinding>,
    CertificateContract.CertificateUploadView {

    override fun getToolbarTitle(): String = "实名认证"

    private lateinit var binding: ActivityRealNameNextBinding
    private lateinit var presenter: CertificateUploadPresenter<RealNameNextActivity>
    private val compositeDisposable = CompositeDisposable()
    private lateinit var certificateSubmitReq: CertificateSubmitReqModel
    private lateinit var idCardInfo: CertificateOCRIdCardResModel
    private var realType = 0

    override fun getBasePresenter(): BasePresenter2 = presenter

    override fun setBinding(binding: ActivityRealNameNextBinding) {
        this.binding = binding
    }

    override fun initPresenter() {
        presenter = CertificateUploadPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_real_name_next

    override fun getCompositeDisposable() = compositeDisposable

    override fun getViewContext(): Context = this

    override fun initView() {
        idCardInfo = JsonUtils.fromJson(intent.getStringExtra("real_name_id_card_info"), CertificateOCRIdCardResModel::class.java)
        certificateSubmitReq = JsonUtils.fromJson(intent.getStringExtra("real_name_final_info"), CertificateSubmitReqModel::class.java)
        realType = intent.getIntExtra("real_name_type", 0)
        binding.etName.setText(idCardInfo.name)
        binding.etIdNumber.setText(idCardInfo.idNumber)
        compositeDisposable.add(RxBus.getInstance().toObservable(FlagEvent::class.java).subscribe { finish() })
        binding.btnSubmit.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            val idNumber = binding.etIdNumber.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入姓名")
                return@setOnClickListener
            }
            if (!ID_NUMBER.matches(idNumber)) {
                ToastUtils.show("请输入正确的身份证号")
                return@setOnClickListener
            }
            val realUser = certificateSubmitReq.realUser ?: CertificateSubmitReqModel.Companion.RealUser()
            realUser.name = name
            realUser.idNumber = idNumber
            realUser.idModify = name != idCardInfo.name || idNumber != idCardInfo.idNumber
            certificateSubmitReq.realUser = realUser
            presenter.submitCertificate(certificateSubmitReq)
        }
    }

    override fun showOssResult(certificateOssResModel: CertificateOssResModel?) {
    }

    override fun showSubmitResult(certificateSubmitResModel: CertificateSubmitResModel?) {
        if (certificateSubmitResModel == null) return
        if (realType == 1) {
            // The identity is submitted; the service site part follows on the real-name screen.
            certificateSubmitReq.realUser!!.status = certificateSubmitResModel.status
            RxBus.getInstance().post(FlagEvent())
            val i = Intent(this, RealNameActivity::class.java)
            i.putExtra("real_name_final_info", JsonUtils.toJson(certificateSubmitReq))
            i.putExtra("real_receipt_upload", intent.getIntExtra("real_receipt_upload", -1))
            startActivity(i)
            return
        }
        CommStyleDialog()
            .setTitle(if (certificateSubmitResModel.status == 4) "认证成功" else "实名信息审核中")
            .setMessage(certificateSubmitResModel.message)
            .setButton4("帮助") {
                Router.build("/web/BestWebActivity").withString("url", resources.getString(R.string.real_name_tips_help_url)).navigate()
            }
            .setButton1("知道了") {
                startActivity(Intent(this, RealNameDetailActivity::class.java))
                RxBus.getInstance().post(FlagEvent())
            }
            .show(supportFragmentManager)
    }

    companion object {
        private val ID_NUMBER = Regex("\\d{17}[\\dXx]")
    }
}
