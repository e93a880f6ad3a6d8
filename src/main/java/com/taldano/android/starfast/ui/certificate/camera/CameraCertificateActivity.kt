/*
 * Runs a camera screen that photographs an ID card, a hand-held ID or a service-point photo, or
 * takes one from the album, and returns a saved file name. initView reads the "key_type" extra
 * (0–5), sets up either the sideways ID-card layout (0, 1) or the portrait layout (2–5), and
 * subscribes every control's clicks into compositeDisposable. A shutter tap runs capture, which
 * hands the frame to the presenter for cropping or processing. The presenter's result arrives in
 * showBitmap, as does an album pick routed through onActivityResult and presenter.loadBitmap.
 * showBitmap either saves at once or fills the preview, where OK calls saveBitmap and finishes
 * with RESULT_OK.
 */
package com.taldano.android.starfast.ui.certificate.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.ixvoro.android.zview.camera.ZCameraView
import com.ixvoro.android.zview.core.image.ImageData
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.BitmapUtils2
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.DensityUtils
import com.taldano.android.starfast.base.permission.PermissionUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.CameraCertificateBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.selmerex.android.widget.GlideImageLoader
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * 操作证件照拍摄
 *
 */
class CameraCertificateActivity : AppCompatActivity(), BaseView<CameraCertificateBinding>, CameraContract.CameraView2 {
  private lateinit var binding: CameraCertificateBinding
  private lateinit var presenter: CameraContract.CameraPresenter
  private lateinit var compositeDisposable: CompositeDisposable
  /**
   * Starts false and flips on each camera-switch tap; capture passes it to processBitmap for
   * portrait types.
   */
  private var usingBackCamera = false
  /**
   * Links the Matisse forResult call to the check in onActivityResult.
   */
  private val requestCode = 2002
  /**
   * Defaults to 1 when the extra is absent; a value outside 0–5 matches no branch below, so
   * neither layout's visibility is set here.
   */
  private var certificateType = 1

  override fun getPageName() = ""

  override fun getPresenter() = presenter as BasePresenter2

  override fun setBinding(binding: CameraCertificateBinding) {
    this.binding = binding
  }

  override fun getLayoutId() = R.layout.camera_certificate

  override fun createPresenter() {
    presenter = CameraCertificatePresenter(this)
  }

  /**
   * Needs setBinding and createPresenter to have run first, since the lateinit binding and
   * presenter are read here; compositeDisposable only exists after this runs.
   */
  override fun initView() {
    compositeDisposable = CompositeDisposable()
    // Opens the camera right away when access is already held; the request below is sent either
    // way, and a grant in onRequestPermissionsResult calls openCamera too.
    if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
      binding.cameraView.openCamera(this@CameraCertificateActivity)
    }
    PermissionUtils.requestPermissions(this, 0, Manifest.permission.CAMERA)
    binding.captureLine.setAnimateLineVisible(false)
    binding.clController.visibility = View.VISIBLE
    binding.clPreview.visibility = View.GONE
    certificateType = intent.getIntExtra("key_type", 1)
    when (certificateType) {
      0, 1 -> {
        binding.UIPortrait.visibility = View.GONE
        binding.UILandscape.visibility = View.VISIBLE
        when (certificateType) {
          0 -> {
            binding.ivIdFront.visibility = View.GONE
            binding.ivIdBack.visibility = View.VISIBLE
            binding.tvLandscapeHint.text = "请将身份证带国徽的一面放入框中"
          }

          1 -> {
            binding.ivIdFront.visibility = View.VISIBLE
            binding.ivIdBack.visibility = View.GONE
            binding.tvLandscapeHint.text = "请将身份证带头像的一面放入框中"
          }
        }
        // The sideways ID-card layout turns the album button and Cancel/OK by 90 degrees; OK later
        // rotates the photo by -90 before saving.
        binding.ivSelectAlbum.rotation = 90F
        binding.ivLight.visibility = View.VISIBLE
        binding.ivChangeCamera.visibility = View.GONE
        binding.tvCancel.rotation = 90F
        binding.tvOk.rotation = 90F
      }

      2, 3, 4, 5 -> {
        binding.UIPortrait.visibility = View.VISIBLE
        binding.UILandscape.visibility = View.GONE
        binding.ivSelectAlbum.rotation = 0F
        binding.ivLight.visibility = View.GONE
        when (certificateType) {
          2 -> {
            binding.tvPortraitHint.visibility = View.VISIBLE
            binding.ivChangeCamera.visibility = View.VISIBLE
          }

          3, 4, 5 -> {
            binding.tvPortraitHint.visibility = View.GONE
            binding.ivChangeCamera.visibility = View.GONE
          }

          else -> {
            binding.tvPortraitHint.visibility = View.GONE
            binding.ivChangeCamera.visibility = View.GONE
          }
        }
        binding.tvCancel.rotation = 0F
        binding.tvOk.rotation = 0F
        // Only the portrait layout wires toolbar navigation to back; the landscape layout relies
        // on ivBack.
        compositeDisposable.add(binding.toolbarPortrait.navigationClicks().subscribe { onBackPressed() })
        binding.toolbarPortrait.title = when (certificateType) {
          2 -> "手持身份证照片拍摄"
          3 -> "服务点门头照片拍摄"
          4 -> "服务点门店内景照片拍摄"
          5 -> "末端备案回执照片拍摄"
          else -> ""
        }
        //菜单初始化及监听
        binding.toolbarPortrait.inflateMenu(R.menu.menu_certificate)
        // Returning false leaves the click reported as not consumed.
        binding.toolbarPortrait.setOnMenuItemClickListener { item ->
          if (item.itemId == R.id.menu_action_light) {
            toggleTorch()
          }
          false
        }
      }
    }
    presenter.loadLatestImage()
    // throttleFirst passes the first tap and drops the rest within 300 ms, so taps at 0 and 200 ms
    // call finish once.
    compositeDisposable.add(
        binding.ivBack.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              finish()
            }
    )
    compositeDisposable.add(
        binding.ivSelectAlbum.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              Matisse.from(this)
                  .choose(MimeType.ofImage())
                  .theme(R.style.Matisse_LaiQu)
                  .countable(false)
                  .maxSelectable(1)
                  .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                  .thumbnailScale(0.85f)
                  .imageEngine(GlideImageLoader())
                  .forResult(requestCode)
            }
    )
    compositeDisposable.add(
        binding.ivLight.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              toggleTorch()
            }
    )
    compositeDisposable.add(
        binding.ivChangeCamera.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              //切换前后摄像头
              usingBackCamera = when (usingBackCamera) {
                true -> {
                  binding.cameraView.openCameraByLensFacing(this@CameraCertificateActivity, 0)
                  false
                }
                false -> {
                  binding.cameraView.openCameraByLensFacing(this@CameraCertificateActivity, 1)
                  true
                }
              }
            }
    )
    // An error thrown from capture() goes to CaptureErrorHandler and ends this subscription under
    // RxJava rules, so later shutter taps are no longer observed.
    compositeDisposable.add(
        binding.btnTakePhoto.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
              capture()
            }, CaptureErrorHandler
            )
    )
    // Returns to the shooting controls and drops the previewed bitmap so another shot can be
    // taken.
    compositeDisposable.add(
        binding.tvCancel.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              binding.clPreview.visibility = View.GONE
              binding.clController.visibility = View.VISIBLE
              binding.ivPreviewPhoto.setImageBitmap(null)
            }
    )
    compositeDisposable.add(
        binding.tvOk.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
              // Ignores OK while the preview holds no bitmap, e.g. before a capture or album
              // result has arrived.
              if ((binding.ivPreviewPhoto.drawable as? BitmapDrawable)?.bitmap == null) return@subscribe
              binding.clPreview.visibility = View.GONE
              binding.clController.visibility = View.VISIBLE
              when (certificateType) {
                0, 1 -> {
                  val bitmap = BitmapUtils2.rotate((binding.ivPreviewPhoto.drawable as BitmapDrawable).bitmap, -90)
                  saveBitmap(bitmap)
                }

                2, 3, 4, 5 -> {
                  saveBitmap((binding.ivPreviewPhoto.drawable as BitmapDrawable).bitmap)
                }
              }
              // Reached only when saveBitmap failed or after it has called finish; clearing lets
              // the next shot start from an empty preview.
              binding.ivPreviewPhoto.setImageBitmap(null)
            }
    )
  }

  override fun getCompositeDisposable(): CompositeDisposable {
    return compositeDisposable
  }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    // Only the CAMERA entry is acted on, and the request code is not checked.
    for (i in permissions.indices) {
      if (permissions[i] == Manifest.permission.CAMERA) {
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          binding.cameraView.openCamera(this@CameraCertificateActivity)
        } else {
          ToastUtils.show("已拒绝授权相机功能,无法拍摄照片")
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
      // Only the first path is read; the picker allows one selection.
      val pathList = Matisse.obtainPathResult(data)
      presenter.loadBitmap(pathList[0])
    }
  }

  override fun showImagePath(path: String) {
    // An empty path is ignored; a non-empty one is decoded at full size into the album button.
    if (!TextUtils.isEmpty(path)) {
      binding.ivSelectAlbum.setImageBitmap(BitmapFactory.decodeFile(path))
    }
  }

  /**
   * saveToLocal true skips the preview and saves at once; false waits for OK.
   */
  override fun showBitmap(bitmap: Bitmap, saveToLocal: Boolean) {
    if (saveToLocal) {
      saveBitmap(bitmap)
    } else {
      binding.ivPreviewPhoto.setImageBitmap(bitmap)
    }
  }

  override fun getViewContext(): Context {
    return this
  }

  /**
   * A torch state of 0 turns the torch on and shows the on icon; any other state turns it off. Any
   * exception, such as a null torch state hitting !!, is swallowed and the icon stays unchanged.
   */
  private fun toggleTorch() {
    try {
      if (binding.cameraView.camera != null) {
        if (binding.cameraView.camera!!.cameraInfo.torchState.value!! == 0) {
          binding.cameraView.camera!!.cameraControl.enableTorch(true)
          when (certificateType) {
            0, 1 -> {
              binding.ivLight.setImageResource(R.drawable.menu_light_on)

            }

            2, 3, 4, 5 -> {
              // Portrait types show the torch in the toolbar's first menu item, inflated from
              // menu_certificate in initView.
              binding.toolbarPortrait.menu.getItem(0).icon = resources.getDrawable(R.drawable.menu_light_on)
            }
          }

        } else {
          binding.cameraView.camera!!.cameraControl.enableTorch(false)
          when (certificateType) {
            0, 1 -> {
              binding.ivLight.setImageResource(R.drawable.menu_light_off)

            }

            2, 3, 4, 5 -> {
              binding.toolbarPortrait.menu.getItem(0).icon = resources.getDrawable(R.drawable.menu_light_off)
            }
          }
        }
      }
      
    } catch (e: Exception) {
    }
  }

  private fun capture() {
    // Does nothing while the camera view has no camera, e.g. before permission was granted.
    if (binding.cameraView.camera != null) {
      binding.cameraView.capture(
          NoOpCaptureStartListener,
          ZCameraView.CaptureSuccessListener { imageData: ImageData? ->
            runOnUiThread {
              if (imageData == null) {
                ToastUtils.show("拍照失败，请重试")
                return@runOnUiThread
              }
              val bitmap = imageData.rotatedRawBitmap
              binding.clController.visibility = View.GONE
              binding.clPreview.visibility = View.VISIBLE
              //图片裁剪
              when (certificateType) {
                0, 1 -> {
                  // Padding is 30 dp, cut down to the side margin around clPreviewCenter when that
                  // margin is smaller.
                  var leftRightPadding = DensityUtils.dp2px(this@CameraCertificateActivity, 30F)
                  if ((CollectionUtils.getScreenWidth(this) - binding.clPreviewCenter.width) / 2 < leftRightPadding) {
                    leftRightPadding = (CollectionUtils.getScreenWidth(this) - binding.clPreviewCenter.width) / 2
                  }
                  // The frame's height becomes the crop width and its width the crop height.
                  // Example: screen 1080×2000, clPreviewCenter 900 wide, padding 90, captureLine
                  // 800×500, vBottom 300 gives cropWidth 680, cropHeight 980, cropX
                  // (2000−300−680)/2 = 510, cropY 0, and topBottomPadding 1080−980−0 = 100 as the
                  // y passed on.
                  val cropWidth = binding.captureLine.height + leftRightPadding * 2
                  val cropHeight = binding.captureLine.width + leftRightPadding * 2
                  val cropX = (CollectionUtils.getScreenHeight(this) - binding.vBottom.height - cropWidth) / 2
                  val cropY = (CollectionUtils.getScreenWidth(this) - binding.clPreviewCenter.width) / 2 - leftRightPadding
                  val topBottomPadding = CollectionUtils.getScreenWidth(this) - cropHeight - cropY
                  presenter.cropBitmap(bitmap, cropX, topBottomPadding, cropWidth, cropHeight, false)
                }

                2, 3, 4, 5 -> {
                  presenter.processBitmap(bitmap, usingBackCamera)
                }
              }
            }
          },
          CaptureFailureHandler,
          RectF(
              binding.cameraView.left.toFloat(),
              binding.cameraView.top.toFloat(),
              binding.cameraView.right.toFloat(),
              binding.cameraView.bottom.toFloat()
          )
      )
    }
  }

  private fun saveBitmap(bitmap: Bitmap) {
    // An empty name from the presenter means the save failed: a toast is shown and the screen
    // stays open for another try.
    val localFileName = presenter.saveBitmap(bitmap)
    if (TextUtils.isEmpty(localFileName)) {
      ToastUtils.show("图片保存失败，请重试")
    } else {
      val intent = Intent()
      // Uses the same key as KEY_BITMAP, which callers read the file name from.
      intent.putExtra("key_bitmap", localFileName)
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  companion object {
    const val KEY_BITMAP = "key_bitmap"
  }
}
