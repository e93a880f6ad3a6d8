/*
 * Shows a shelf name and its barcode from the "shelf" intent extra, lets the user pick a label
 * paper size, and sends print requests through the presenter to a saved Bluetooth printer.
 * setupViews wires every click stream into one CompositeDisposable. onResume registers a status
 * listener on the shared BluetoothBleTool and reloads the saved device, and onPause removes that
 * listener. Status callbacks move to the UI thread, let the presenter record the device state and
 * call updateDeviceView, which switches between the add-printer holder and the saved-printer card.
 * Results for request codes 8002 (enable Bluetooth) and 8003 (manage printer) lead back into
 * connecting to or dropping the device.
 */
package com.taldano.android.starfast.ui.shelf.print

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ixvoro.android.route.Router
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.greendao.entity.BtDevice
import com.taldano.android.starfast.base.prefs.SpConfig
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.PermissionUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ShelfPrintBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.bluetooth.BluetoothBleTool
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppListener
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.widget.ChoiceDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ShelfPrintActivity : AppCompatActivity(), BaseView<ShelfPrintBinding>, PrintContract.PrintView {
    private lateinit var binding: ShelfPrintBinding
    private lateinit var presenter: PrintContract.PrintPresenterContract
    private lateinit var disposables: CompositeDisposable
    /**
     * Text in the form "width*height mm", loaded from SpConfig in setupViews, replaced by the
     * paper dialog and parsed into two integers when printing.
     */
    private lateinit var paperSize: String

    /**
     * Printer returned by presenter.getSavedDevice; null means none is saved, and updateDeviceView
     * then shows the add-printer holder instead of the card.
     */
    private var device: BtDevice? = null
    /**
     * Built once by getSppCallback, so each onResume registers the same listener object.
     */
    private var sppCallback: BluetoothSppListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): BasePresenter2 = presenter
    override fun setBinding(binding: ShelfPrintBinding) {
        this.binding = binding
    }

    override fun initPresenter() {
        presenter = ShelfPrintPresenter(this)
    }

    override fun getToolbarTitle(): String = "货架条码打印"

    override fun getLayoutId(): Int = R.layout.shelf_print

    /**
     * disposables is created first because every click subscription below is added to it.
     */
    override fun setupViews() {
        disposables = CompositeDisposable()
        val sp = SpConfig.getInstance()
        this.paperSize = sp.paperSize
        binding.tvPaperSize.text = paperSize
        val flowCard = intent.getStringExtra("shelf")
        binding.tvShelfName.text = flowCard
        // If no bitmap is produced, the barcode image view is simply left unchanged.
        val bitmap = ShelfUtils.createBarcode(flowCard, 1, 1)
        if (bitmap != null) {
            binding.ivBarcode.setImageBitmap(bitmap)
        }
        // 打开添加蓝牙打印机界面
        disposables.add(binding.rlPrinterHolder.clicks()
            .subscribe {
                Router.build("/bluetooth/BTDeviceListActivity").navigate()
            })
        // 连接已保存的蓝牙打印机
        disposables.add(binding.clMyPrinter.clicks()
            .subscribe {
                // Because of short-circuit evaluation, isBluetoothEnabled runs only after the
                // location permission check passes (request code 7001). If the adapter is off, it
                // starts the enable request 8002, and onActivityResult then calls
                // connectSavedDevice.
                if (PermissionUtils.checkPermissions(
                        this,
                        7001,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) && isBluetoothEnabled()
                ) {
                    // updateDeviceView makes this card visible only when device is non-null, and
                    // clickable only in the not-connected state.
                    BluetoothBleTool.getDefault().connect(device!!.address)
                }
            })
        // 打开管理蓝牙打印机界面
        disposables.add(binding.ivArrow.clicks()
            .subscribe {
                // The management screen receives the device as JSON; its answer comes back through
                // onActivityResult under request code 8003.
                Router.build("/bluetooth/MyBTDeviceActivity")
                    .putExtra("device", JsonUtils.toJson(device))
                    .navigateForResult(this, 8003)
            })
        // 选择打印纸的大小
        disposables.add(binding.tvPaperSize.clicks()
            .subscribe {
                val values: List<String> = listOf("30*20 mm", "40*30 mm", "60*40 mm")
                // Gives -1 when the stored size is not one of the three listed values.
                val index = values.indexOf(paperSize)
                val dialog = ChoiceDialog(this@ShelfPrintActivity)
                    .setTitle("请选择纸张大小")
                    .setSelectedIndex(index)
                    .setItems(values, object : ChoiceDialog.ItemClickListener {
                        override fun onItemClicked(i: Int, data: Any?) {
                            // The choice is stored in SpConfig right away, so the next setupViews
                            // shows the same size.
                            paperSize = data as String
                            SpConfig.getInstance().setPaperSize(paperSize)
                            this@ShelfPrintActivity.binding.tvPaperSize.text = paperSize
                        }
                    })
                dialog.show()
            })
        // 打印标签
        disposables.add(binding.btnPrint.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // throttleFirst drops further taps within 300 ms of the first one. For "40*30 mm",
                // indexOf("*") is 2 and indexOf(" mm") is 5, so the width is substring(0, 2) = 40
                // and the height is substring(3, 5) = 30.
                if (BluetoothBleTool.getDefault().isConnected()) {
                    // 纸张大小格式为 "宽*高 mm"
                    presenter.printShelfLabel(binding.tvShelfName.text.toString(), paperSize.substring(0, paperSize.indexOf("*")).toInt(), paperSize.substring(paperSize.indexOf("*") + 1, paperSize.indexOf(" mm")).toInt(), device!!.getCommand())
                } else {
                    ToastUtils.show("请先连接蓝牙打印机")
                }
            })
    }

    override fun getCompositeDisposable(): CompositeDisposable = disposables

    override fun getViewContext(): Context = this

    override fun onResume() {
        super.onResume()
        // Status callbacks reach this screen only between onResume and onPause, because onPause
        // clears the listener.
        BluetoothBleTool.getDefault().setListener(getSppCallback())
        device = presenter.getSavedDevice()
        if (device == null) {
            updateDeviceView()
        } else {
            // updateDeviceView runs here only when the BLE tool reports connected, because apply
            // returns the non-null tool and the elvis branch is skipped. Otherwise the BLE tool's
            // status is set to DISCONNECTED and the view is not refreshed directly.
            BluetoothBleTool.getDefault()
                .takeIf {
                    !it.isConnected()
                }
                ?.apply {
                    // 直接改变状态为未连接
                    BluetoothBleTool.getDefault().setStatus(BluetoothSppTool.Status.DISCONNECTED)
                }
                ?: updateDeviceView()
        }
    }

    override fun onPause() {
        super.onPause()
        BluetoothBleTool.getDefault().setListener(null)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_laiquma, menu)
        // The shared menu resource is reused here with its help item hidden.
        menu?.findItem(R.id.menu_action_help)?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // run { return true } marks the event as handled after the device list is opened.
            R.id.menu_action_bluetooth -> Router.build("/bluetooth/BTDeviceListActivity").navigate().run { return true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8002 is the enable-Bluetooth request started by isBluetoothEnabled. If the user
        // declines, a toast is shown; if they accept, the saved printer is reconnected.
        if (requestCode == 8002) {
            if (android.app.Activity.RESULT_OK != resultCode) {
                ToastUtils.show("蓝牙未开启,请至应用设置页面手动开启")
            } else {
                connectSavedDevice()
            }
        }
        // Only the "ignore" command is handled. ignoreDevice gets the current device before the
        // field is cleared, and the view then falls back to the add-printer holder.
        if (requestCode == 8003 && android.app.Activity.RESULT_OK == resultCode) {
            data?.run {
                if (TextUtils.equals("ignore", getStringExtra("command"))) {
                    presenter.ignoreDevice(device)
                    device = null
                    updateDeviceView()
                }
            }
        }
    }

    /**
     * Returns true only when an adapter exists and is enabled. With no adapter it shows a toast;
     * with a disabled adapter it asks the system to enable Bluetooth and returns false.
     */
    private fun isBluetoothEnabled(): Boolean {
        val adapter = BluetoothBleTool.getDefault().getAdapter()
        if (adapter == null) {
            ToastUtils.show("蓝牙不可用")
            return false
        }
        if (!adapter.isEnabled) {
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableIntent, 8002)
            return false
        }
        return true
    }

    /**
     * Reloads the saved device and calls connect only if it is not already connected. When a
     * device is present, the view is refreshed later by the status callback rather than here.
     */
    private fun connectSavedDevice() {
        device = presenter.getSavedDevice()
        if (device == null) {
            updateDeviceView()
        } else {
            if (!BluetoothBleTool.getDefault().isDeviceConnected(device!!.address)) {
                BluetoothBleTool.getDefault().connect(device!!.address)
            }
        }
    }

    /**
     * Connected is checked before connecting. The card stays clickable only in the not-connected
     * state, so a tap can start a new connection only then. A command of "CPCL" is labelled
     * portable, and any other value is labelled desktop.
     */
    private fun updateDeviceView() {
        if (device == null) {
            binding.rlPrinterHolder.visibility = android.view.View.VISIBLE
            binding.clMyPrinter.visibility = android.view.View.GONE
        } else {
            binding.rlPrinterHolder.visibility = android.view.View.GONE
            binding.clMyPrinter.visibility = android.view.View.VISIBLE
            binding.tvDeviceName.text = if (TextUtils.isEmpty(device!!.name)) device!!.address else device!!.name
            binding.tvCommand.text = if (device!!.command == "CPCL") "便携指令" else "桌面指令"
            binding.tvDeviceAddress.text = device!!.address
            if (BluetoothBleTool.getDefault().isDeviceConnected(device!!.address)) {
                binding.tvStatus.text = "已连接"
                binding.progressBar.visibility = android.view.View.GONE
                binding.tvStatus.setTextColor(resources.getColor(R.color.c_0099FF))
                binding.clMyPrinter.isClickable = false
            } else if (BluetoothBleTool.getDefault().isDeviceConnecting(device!!.address)) {
                binding.tvStatus.text = "正在连接"
                binding.progressBar.visibility = android.view.View.VISIBLE
                binding.tvStatus.setTextColor(resources.getColor(R.color.c_999999))
                binding.clMyPrinter.isClickable = false
            } else {
                binding.tvStatus.text = "未连接"
                binding.progressBar.visibility = android.view.View.GONE
                binding.tvStatus.setTextColor(resources.getColor(R.color.warning_red))
                binding.clMyPrinter.isClickable = true
            }
        }
    }

    /**
     * The listener is created once and kept in sppCallback; barcode, device-list and list
     * callbacks are ignored here.
     */
    private fun getSppCallback(): BluetoothSppListener? {
        if (sppCallback == null) {
            sppCallback = object : BluetoothSppListener {
                override fun onBarcode(barcode: String) {
                }

                override fun onDevicesFound(devices: List<BluetoothDevice>) {
                }

                override fun onStatusChanged(status: BluetoothSppTool.Status) {
                    // All view changes for a status update run on the UI thread through
                    // runOnUiThread.
                    runOnUiThread {
                        when (status) {
                            BluetoothSppTool.Status.CONNECTING -> {
                                updateDeviceView()
                            }
                            BluetoothSppTool.Status.CONNECTED -> {
                                Log.d("货架条码打印", "STATE_CONNECTED ")
                                ToastUtils.show("连接成功")
                                // CONNECTED, DISCONNECTED and CONNECT_FAILED pass the device to
                                // presenter.updateDevice, while NONE below uses resetDevice
                                // instead. Each branch ends by redrawing the card.
                                device?.run { presenter.updateDevice(device) }
                                updateDeviceView()
                            }
                            BluetoothSppTool.Status.DISCONNECTED, BluetoothSppTool.Status.CONNECT_FAILED -> {
                                device?.run { presenter.updateDevice(device) }
                                updateDeviceView()
                            }
                            BluetoothSppTool.Status.NONE -> {
                                Log.d("货架条码打印", "STATE_NONE ")
                                device?.run { presenter.resetDevice(device) }
                                updateDeviceView()
                            }
                        }
                    }
                }

                override fun onListReceived(list: Array<out String>) {
                }

                override fun onMessage(msg: String) {
                    // Messages from the Bluetooth tool are shown as toasts on the UI thread.
                    runOnUiThread { ToastUtils.show(msg) }
                }

            }
        }
        return sppCallback
    }
}
