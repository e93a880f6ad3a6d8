/*
 * A fragment that collects the photos for a real-name check, shown either as an identity-card set
 * (realType 0) or as a service-site set (realType 1). The factory puts the type, the entry source,
 * an optional receipt flag and the JSON-serialised detail model into the arguments, and initViews
 * reads them back to set labels, sample images and visibility. Photos come from
 * CameraCertificateActivity, and each result URL is stored in photoUrls under its request code. A
 * host reads photoUrls, hasAllPhotos and getReuploadHint, and takes button presses through
 * RealNameListener.
 */
package com.taldano.android.starfast.ui.certificate.real

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.FragmentRealNameBinding
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.ui.base.fragment.BaseFragment
import com.taldano.android.starfast.ui.certificate.camera.CameraCertificateActivity
import com.taldano.android.starfast.util.ImageLoader

/**
 * Each photo slot has its own request code: in type 0 the front slot uses 1, the back slot 0 and
 * the hand-held slot 2; in type 1 they use 3, 4 and 5. The same codes are the keys of photoUrls.
 */
class RealNameSingleFragment: BaseFragment<FragmentRealNameBinding>() {

    /**
     * 实名类型
     */
    private var realType: Int = 0

    /**
     * 实名入口
     */
    private var realTypeFrom: String? = null

    /**
     * 备案回执上传状态
     */
    private var uploadReceipt: Int? = null

    private lateinit var disposables: io.reactivex.disposables.CompositeDisposable

    /**
     * Holds photo URLs keyed by request code. It keeps insertion order and is filled both from the
     * stored detail model and from camera results, so a new shot replaces the stored URL under the
     * same key.
     */
    private var photoUrls: MutableMap<Int, String>? = null

    /**
     * Comes back from the JSON argument. It is null when no detail was passed, and then no stored
     * photos, failure reason or re-upload hints are shown.
     */
    private var certificateDetail: CertificateDetailResModel? = null

    /**
     * Set only on the object through setListener, never in the arguments. Callers use ?. so with
     * no listener the buttons do nothing.
     */
    private var listener: RealNameListener? = null

    companion object Factory {
        fun newInstance(
            model: CertificateDetailResModel?, realType: Int, realTypeFrom: String?
        ): RealNameSingleFragment {
            return newInstance(model, realType, realTypeFrom, null)
        }

        /**
         * The receipt flag is written only when it is non-null. Without it, initViews reads 0 from
         * the bundle, because Bundle.getInt defaults to 0.
         */
        fun newInstance(
            model: CertificateDetailResModel?, realType: Int, realTypeFrom: String?, uploadReceipt: Int?
        ): RealNameSingleFragment {
            val fragment = RealNameSingleFragment()
            val bundle = Bundle()
            bundle.putInt("real_type", realType)
            bundle.putString("real_type_from", realTypeFrom)
            // The detail model travels as a JSON string because the bundle carries only simple
            // types here. initViews turns it back into an object with JsonUtils.fromJson.
            bundle.putString("certificatedetailresmodel", JsonUtils.toJson(model))
            if (uploadReceipt != null) {
                bundle.putInt("real_upload_receipt", uploadReceipt)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the fragment through the four-argument factory and then attaches the listener, so
         * the listener goes on the returned instance and never into the bundle.
         */
        fun newInstance(
            model: CertificateDetailResModel?, realType: Int, realTypeFrom: String?, uploadReceipt: Int?, realNameListener: RealNameListener
        ): RealNameSingleFragment {
            val fragment = newInstance(model, realType, realTypeFrom, uploadReceipt)
            return fragment.setListener(realNameListener)
        }
    }

    override fun initViews(binding: FragmentRealNameBinding, transition: Bundle?) {
        disposables = io.reactivex.disposables.CompositeDisposable()
        photoUrls = LinkedHashMap()
        realType = this.arguments!!.getInt("real_type")
        realTypeFrom = this.arguments!!.getString("real_type_from")
        // An absent key reads as 0, so uploadReceipt is never null after this line. It then
        // behaves like "receipt optional": tvCanEmpty is shown and the receipt can be deleted.
        uploadReceipt = this.arguments!!.getInt("real_upload_receipt")
        certificateDetail = JsonUtils.fromJson(this.arguments!!.getString("certificatedetailresmodel"), CertificateDetailResModel::class.java)
        // Any realType other than 0 or 1 skips both branches. Then only the three photo click
        // handlers are set, and they use codes 3, 4 and 5 because getRealType() is not 0.
        if (realType == 0) {
            binding.tvTitleLabel.text = "用户实人认证"
            binding.tvRealNameHint.text = resources.getString(R.string.certificate_name)
            binding.consHold.visibility = View.VISIBLE
            binding.linBottom.visibility = View.GONE
            binding.tvFontLabel.text = CollectionUtils.highlight("身份证正面照片", resources.getColor(R.color.c_333333), "正", "片")
            binding.tvBackLabel.text = CollectionUtils.highlight("身份证反面照片", resources.getColor(R.color.c_333333), "反", "片")
            binding.tvHoldLabel.text = CollectionUtils.highlight("手持身份证照片", resources.getColor(R.color.c_333333), "手", "持")
            binding.ivFontSample.setImageResource(R.drawable.ic_font_idcard)
            binding.ivBackSample.setImageResource(R.drawable.ic_back_idcard)
            binding.ivHoldSample.setImageResource(R.drawable.ic_hold_idcard)
            if (certificateDetail != null) {
                //任务点照片，有照片就显示
                binding.llReTakePhotoHold.visibility = View.VISIBLE
                // In type 0 only the hand-held photo (key 2) is taken from the detail model. Keys
                // 0 and 1 stay absent until the user takes those photos.
                setPhotoUrl(2, certificateDetail!!.realUser!!.idWithUser!!.url)
                ImageLoader.load(activity, certificateDetail!!.realUser!!.idWithUser!!.url, binding.ivHoldPhoto, true)
                //实名失败才显示原因
                if (!TextUtils.isEmpty(certificateDetail!!.realUser!!.message) && certificateDetail!!.realUser!!.status == 3) {
                    mBinding.tvCertificateFailInfo.visibility = View.VISIBLE
                    mBinding.tvCertificateFailInfo.text = "认证失败原因：${certificateDetail!!.realUser!!.message}"
                } else {
                    mBinding.tvCertificateFailInfo.visibility = View.GONE
                }
                //未通过的照片显示重传提示
                mBinding.tvHoldReupload.visibility = if (certificateDetail!!.realUser!!.idWithUser!!.pass) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.vLine.visibility = View.GONE
                binding.deletePhotoHold.visibility = View.GONE
            }
        }
        else if (realType == 1) {
            binding.tvTitleLabel.text = "服务点形象认证"
            binding.tvFontLabel.text = CollectionUtils.highlight("服务点门头照片", resources.getColor(R.color.c_333333), "门", "片")
            binding.tvBackLabel.text = CollectionUtils.highlight("服务点门店内景照片", resources.getColor(R.color.c_333333), "门", "片")
            binding.tvHoldLabel.text = CollectionUtils.highlight("末端备案回执照片", resources.getColor(R.color.c_333333), "末", "片")
            binding.ivFontSample.setImageResource(R.drawable.ic_realsite_outdoor)
            binding.ivBackSample.setImageResource(R.drawable.ic_realsite_indoor)
            binding.ivHoldSample.setImageResource(R.drawable.ic_realsite_receipt)
            if (certificateDetail != null) {
                // In type 1 the flag in the detail model replaces the one from the arguments. The
                // rest of the method and onActivityResult use the replaced value.
                uploadReceipt = certificateDetail!!.uploadSiteRecordReceipt
                //是否显示备案回执
                if (uploadReceipt == -1) {
                    binding.consHold.visibility = View.GONE
                    binding.tvRealNameHint.text = resources.getString(R.string.certificate_site)
                } else {
                    binding.consHold.visibility = View.VISIBLE
                    binding.tvRealNameHint.text = resources.getString(R.string.certificate_site2)
                    if (uploadReceipt != 0) {
                        binding.tvCanEmpty.visibility = View.GONE
                    } else {
                        binding.tvCanEmpty.visibility = View.VISIBLE
                    }
                }
                binding.reTakePhotoFont.visibility = View.VISIBLE
                binding.reTakePhotoBack.visibility = View.VISIBLE
                setPhotoUrl(3, certificateDetail!!.realServiceSite!!.outdoor!!.url)
                setPhotoUrl(4, certificateDetail!!.realServiceSite!!.indoor!!.url)
                // The receipt photo can be missing, so its key 5 is added only when the model has
                // a receipt. The outdoor and indoor URLs are read with !! and must be present.
                if (certificateDetail!!.realServiceSite!!.siteRecordReceipt != null) {
                    setPhotoUrl(5, certificateDetail!!.realServiceSite!!.siteRecordReceipt!!.url)
                }
                //任务点照片，有照片就显示
                ImageLoader.load(activity, certificateDetail!!.realServiceSite!!.outdoor!!.url, binding.ivFontPhoto, true)
                ImageLoader.load(activity, certificateDetail!!.realServiceSite!!.indoor!!.url, binding.ivBackPhoto, true)

                //备案回执不一定有
                if (certificateDetail!!.realServiceSite!!.siteRecordReceipt != null) {
                    ImageLoader.load(activity, certificateDetail!!.realServiceSite!!.siteRecordReceipt!!.url, binding.ivHoldPhoto, true)
                    binding.llReTakePhotoHold.visibility = View.VISIBLE
                    // The delete option on the stored receipt appears only when the flag is 0,
                    // that is, when the receipt is optional.
                    if (uploadReceipt == 0) {
                        binding.vLine.visibility = View.VISIBLE
                        binding.deletePhotoHold.visibility = View.VISIBLE
                    } else {
                        binding.vLine.visibility = View.GONE
                        binding.deletePhotoHold.visibility = View.GONE
                    }
                } else {
                    binding.llReTakePhotoHold.visibility = View.GONE
                }
                //实名失败才显示原因
                if (!TextUtils.isEmpty(certificateDetail!!.realServiceSite!!.message) && certificateDetail!!.realServiceSite!!.status == 3) {
                    mBinding.tvCertificateFailInfo.visibility = View.VISIBLE
                    mBinding.tvCertificateFailInfo.text = "认证失败原因：${certificateDetail!!.realServiceSite!!.message}"
                } else {
                    mBinding.tvCertificateFailInfo.visibility = View.GONE
                }
                //未通过的照片显示重传提示
                mBinding.tvFontReupload.visibility = if (certificateDetail!!.realServiceSite!!.outdoor!!.pass) View.GONE else View.VISIBLE
                mBinding.tvBackReupload.visibility = if (certificateDetail!!.realServiceSite!!.indoor!!.pass) View.GONE else View.VISIBLE
                // A missing receipt counts as nothing to re-upload. The label is shown only when a
                // receipt exists and its pass flag is not true.
                mBinding.tvHoldReupload.visibility = if (certificateDetail!!.realServiceSite!!.siteRecordReceipt?.pass == true) {
                    View.GONE
                } else if (certificateDetail!!.realServiceSite!!.siteRecordReceipt != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                //是否显示备案回执
                if (uploadReceipt == -1) {
                    binding.consHold.visibility = View.GONE
                    binding.tvRealNameHint.text = resources.getString(R.string.certificate_site)
                } else {
                    binding.consHold.visibility = View.VISIBLE
                    binding.tvRealNameHint.text = resources.getString(R.string.certificate_site2)
                    if (uploadReceipt != 0) {
                        binding.tvCanEmpty.visibility = View.GONE
                    } else {
                        binding.tvCanEmpty.visibility = View.VISIBLE
                    }
                }
            }
            // String?.equals also accepts null, so a null entry source hides the bottom bar. It is
            // shown only for "single" or "detail", and in "detail" only the confirm button stays.
            binding.linBottom.visibility = if (!realTypeFrom.equals("single") && !realTypeFrom.equals("detail")) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.btnWait.visibility = if (realTypeFrom.equals("detail")) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.btnWait.setOnClickListener {
                getListener()?.onWait()
            }
            binding.btnConfirm.setOnClickListener {
                getListener()?.onConfirm()
            }
            // Deleting the receipt stores an empty string under key 5 rather than removing the
            // key. hasPhotoUrls therefore stays true, and hasAllPhotos returns true because of the
            // empty URL.
            binding.deletePhotoHold.setOnClickListener {
                mBinding.ivHoldPhoto.setImageDrawable(null)
                photoUrls?.put(5, "")
                mBinding.llReTakePhotoHold.visibility = View.GONE
                mBinding.tvHoldReupload.visibility = View.GONE
            }
        }
        // All three slots check AccountUtil.canCertify first and show a toast instead of opening
        // the camera. The camera's key_type equals the request code, so the result comes back
        // under the same code that labels the slot.
        binding.ivFontPhoto.setOnClickListener {
            if (!AccountUtil.getInstance().canCertify()) {
                ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                return@setOnClickListener
            }
            val intent = Intent(activity, CameraCertificateActivity::class.java)
            if (getRealType() == 0) {
                intent.putExtra("key_type", 1)
                this@RealNameSingleFragment.startActivityForResult(intent, 1)
            } else {
                intent.putExtra("key_type", 3)
                this@RealNameSingleFragment.startActivityForResult(intent, 3)
            }
        }
        binding.ivBackPhoto.setOnClickListener {
            if (!AccountUtil.getInstance().canCertify()) {
                ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                return@setOnClickListener
            }
            val intent = Intent(activity, CameraCertificateActivity::class.java)
            if (getRealType() == 0) {
                intent.putExtra("key_type", 0)
                this@RealNameSingleFragment.startActivityForResult(intent, 0)
            } else {
                intent.putExtra("key_type", 4)
                this@RealNameSingleFragment.startActivityForResult(intent, 4)
            }
        }
        binding.ivHoldPhoto.setOnClickListener {
            if (!AccountUtil.getInstance().canCertify()) {
                ToastUtils.show(resources.getString(R.string.certificate_member_error_tips))
                return@setOnClickListener
            }
            val intent = Intent(activity, CameraCertificateActivity::class.java)
            if (getRealType() == 0) {
                intent.putExtra("key_type", 2)
                this@RealNameSingleFragment.startActivityForResult(intent, 2)
            } else {
                intent.putExtra("key_type", 5)
                this@RealNameSingleFragment.startActivityForResult(intent, 5)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_real_name
    }

    /**
     * Returns this so the factory can create and attach the listener in one expression.
     */
    fun setListener(realNameListener: RealNameListener): RealNameSingleFragment {
        this.listener = realNameListener
        return this
    }

    private fun setPhotoUrl(type: Int, url: String) {
        photoUrls?.put(type, url)
    }

    fun getRealType(): Int {
        return realType
    }

    fun getListener(): RealNameListener? {
        return listener
    }

    /**
     * Exposes the live map and not a copy. Empty URLs left by deleting the receipt are included.
     */
    fun getPhotoUrls(): Map<Int, String>? {
        return photoUrls
    }

    /**
     * 照片是否做了操作
     */
    fun hasPhotoUrls(): Boolean {
        // True as soon as any key has been stored, whether from the detail model or from the
        // camera, even if that value is empty.
        return !photoUrls.isNullOrEmpty()
    }

    /**
     * 是否存在为空或非链接的照片地址
     */
    fun hasAllPhotos(): Boolean {
        // Despite its name, this returns true when at least one stored URL is empty or fails
        // StringUtils.isUrl. An empty or missing map returns false. For example, {3: url, 4: url,
        // 5: ""} returns true.
        if (hasPhotoUrls()) {
            for ((_, url) in photoUrls!!) {
                if (TextUtils.isEmpty(url) || !StringUtils.isUrl(url)) {
                    return true
                }
            }
            return false
        } else {
            return false
        }
    }

    /**
     * 获取需要重传的字段
     */
    fun getReuploadHint(): String {
        // Each visible re-upload label adds its photo name followed by "/". If nothing was added,
        // the result is "". For example, in type 1 with the front and receipt labels visible, the
        // result is "请重传服务点门头照片/末端备案回执照片".
        var hint = "请重传"
        when(realType) {
            0 -> {
                if (mBinding.tvFontReupload.visibility == View.VISIBLE) {
                    hint += "身份证正面照片/"
                }
                if (mBinding.tvBackReupload.visibility == View.VISIBLE) {
                    hint += "身份证反面照片/"
                }
                if (mBinding.tvHoldReupload.visibility == View.VISIBLE) {
                    hint += "手持身份证照片/"
                }
            }
            1 -> {
                if (mBinding.tvFontReupload.visibility == View.VISIBLE) {
                    hint += "服务点门头照片/"
                }
                if (mBinding.tvBackReupload.visibility == View.VISIBLE) {
                    hint += "服务点门店内景照片/"
                }
                if (mBinding.tvHoldReupload.visibility == View.VISIBLE) {
                    hint += "末端备案回执照片/"
                }
            }
        }
        // The substring removes only the last separator. Comparing with the bare prefix shows
        // whether any name was added.
        return if (hint == "请重传") "" else hint.substring(0, hint.length - 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK return must carry an Intent with the KEY_BITMAP extra, because data is
            // read with !!. Any other result code leaves the view and photoUrls unchanged.
            val url: String = data!!.getStringExtra(CameraCertificateActivity.KEY_BITMAP)
            when (requestCode) {
                // Each pair shares one view slot, one code per realType: 1 and 3 go to the front
                // slot, 0 and 4 to the back slot, 2 and 5 to the third slot. Taking a new photo
                // hides that slot's re-upload label, so getReuploadHint no longer lists it.
                1, 3 -> {
                    ImageLoader.load(activity, url, mBinding.ivFontPhoto, false)
                    mBinding.reTakePhotoFont.visibility = View.VISIBLE
                    mBinding.tvFontReupload.visibility = View.GONE
                }
                0, 4 -> {
                    ImageLoader.load(activity, url, mBinding.ivBackPhoto, false)
                    mBinding.reTakePhotoBack.visibility = View.VISIBLE
                    mBinding.tvBackReupload.visibility = View.GONE
                }
                2, 5 -> {
                    ImageLoader.load(activity, url, mBinding.ivHoldPhoto, false)
                    mBinding.llReTakePhotoHold.visibility = View.VISIBLE
                    // Only an optional site receipt (code 5 with uploadReceipt 0) gets the delete
                    // option. The hand-held ID photo (code 2) never does.
                    if (requestCode == 5 && uploadReceipt == 0) {
                        mBinding.vLine.visibility = View.VISIBLE
                        mBinding.deletePhotoHold.visibility = View.VISIBLE
                    } else {
                        mBinding.vLine.visibility = View.GONE
                        mBinding.deletePhotoHold.visibility = View.GONE
                    }
                    mBinding.tvHoldReupload.visibility = View.GONE
                }
            }
            // Stores the URL under the request code for every code, including codes outside the
            // when branches, so the key always matches the slot's code.
            photoUrls?.put(requestCode, url)
        }
    }

    /**
     * Carries the two bottom-bar button presses to the host: onWait for the wait button and
     * onConfirm for the confirm button.
     */
    interface RealNameListener {

        fun onWait()

        fun onConfirm()

    }

}
