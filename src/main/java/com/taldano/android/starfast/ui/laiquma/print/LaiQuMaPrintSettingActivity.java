package com.taldano.android.starfast.ui.laiquma.print;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.LaiQuMaPrintSettingBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.bluetooth.BluetoothBasePresenter;
import com.taldano.android.starfast.ui.bluetooth.BluetoothBleTool;
import com.taldano.android.starfast.ui.bluetooth.BluetoothContract;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppListener;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;
import com.taldano.android.starfast.ui.laiquma.photo.PhotoSingleChooseActivity;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.weltavex.android.model.LaiQuMaTemplate;
import com.weltavex.android.model.LaiQuMaTemplatePreview;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 取件码打印设置：打印模版、蓝牙打印机、自定义信息，然后按货架编号和起始编号连续打印取件码标签。
 * key_print_mode 2 (团购助手, the home tile) prints from the batch templates.
 */
public class LaiQuMaPrintSettingActivity extends AppCompatActivity implements BaseView<LaiQuMaPrintSettingBinding>,
        LaiQuMaPrintContract.PrintViewContract, BluetoothContract.BluetoothView {

    private static final int REQUEST_INFO = 1002;
    private static final int REQUEST_DEVICE = 1003;
    private static final int REQUEST_QR = 1004;

    private LaiQuMaPrintSettingBinding binding;
    private LaiQuMaPrintContract.PrintPresenterContract presenter;
    private BluetoothContract.BluetoothPresenter printerPresenter;
    private boolean batchPrint;
    private LaiQuMaTemplate template;
    private BtDevice device;
    private String customInfo;
    private String qrPath;
    private boolean customQR;
    private CompositeDisposable disposables;
    private String shelfName;
    private String startNum;
    private int total;

    private final BluetoothSppListener printerListener = new BluetoothSppListener() {
        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            runOnUiThread(() -> {
                if (status == BluetoothSppTool.Status.CONNECTED && device != null) {
                    printerPresenter.updateDevice(device);
                }
                updatePrinterView();
            });
        }

        @Override
        public void onMessage(String message) {
            runOnUiThread(() -> ToastUtils.show(message));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return "取件码打印";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lai_qu_ma_print_setting;
    }

    @Override
    public void setBinding(LaiQuMaPrintSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initPresenter() {
        presenter = new LaiQuMaPrintPresenter(this);
        printerPresenter = new BluetoothBasePresenter<>(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        batchPrint = getIntent().getIntExtra("key_print_mode", SpConfig.getInstance().getPrintMode()) == 2;
        Express express = JsonUtils.fromJson(getIntent().getStringExtra("express"), Express.class);
        if (express == null) {
            binding.tvExpress.setVisibility(View.GONE);
        } else {
            binding.tvExpress.setText(express.expressName);
        }
        // 重新打印保存的取件码
        if (getIntent().getStringExtra("code") != null) {
            binding.etShelfNum.setText(getIntent().getStringExtra("code"));
        }
        binding.cbSeparate.setText("货架与编号之间加“-”");
        binding.cbSeparate.setChecked(true);
        binding.cbPrintTime.setText("打印时间");
        binding.btnPrint.setText("打印");

        binding.tvTemplate.setOnClickListener(v -> Router.build("/laiquma/template/LaiQuMaTemplateActivity")
                .put("key_batch_print", batchPrint)
                .navigate());
        binding.tvCustomInfo.setOnClickListener(v -> Router.build("/laiquma/info/LaiQuMaInfoActivity")
                .put("key_template_type", template.type)
                .put("key_custom_info", customInfo)
                .navigateForResult(this, REQUEST_INFO));
        binding.tvQr.setText("选择二维码");
        binding.tvQr.setOnClickListener(v -> startActivityForResult(new Intent(this, PhotoSingleChooseActivity.class), REQUEST_QR));
        binding.tvPrinter.setOnClickListener(v -> onPrinterClick());
        binding.btnPrint.setOnClickListener(v -> print());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothBleTool.getDefault().setListener(printerListener);
        device = printerPresenter.getSavedDevice();
        updatePrinterView();
        // the template screen keeps its choice in SpConfig
        showTemplate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BluetoothBleTool.getDefault().setListener(null);
    }

    /**
     * No printer: add one. A printer not connected: connect it. A connected printer: manage it.
     */
    private void onPrinterClick() {
        if (device == null) {
            Router.build("/bluetooth/BTDeviceListActivity").navigate();
        } else if (BluetoothBleTool.getDefault().isDeviceConnected(device.address)) {
            Router.build("/bluetooth/MyBTDeviceActivity")
                    .putExtra("device", JsonUtils.toJson(device))
                    .navigateForResult(this, REQUEST_DEVICE);
        } else {
            BluetoothBleTool.getDefault().connect(device.address);
        }
    }

    private void updatePrinterView() {
        if (device == null) {
            binding.tvPrinter.setText("添加蓝牙打印机");
            binding.tvPrinterStatus.setText("");
            return;
        }
        binding.tvPrinter.setText(TextUtils.isEmpty(device.name) ? device.address : device.name);
        if (BluetoothBleTool.getDefault().isDeviceConnected(device.address)) {
            binding.tvPrinterStatus.setText("已连接");
        } else if (BluetoothBleTool.getDefault().isDeviceConnecting(device.address)) {
            binding.tvPrinterStatus.setText("正在连接");
        } else {
            binding.tvPrinterStatus.setText("未连接");
        }
    }

    /**
     * The template saved for this print mode (the first one when none was chosen).
     */
    private void showTemplate() {
        template = LaiQuMaTemplate.findById(SpConfig.getInstance().getLaiqumaTemplate(batchPrint));
        binding.tvTemplate.setText(Html.fromHtml(template.size + " " + template.desc));
        binding.tvCustomInfo.setVisibility(template.hasCustomInfo() || template.hasAdSlogan() ? View.VISIBLE : View.GONE);
        binding.tvCustomInfo.setText(TextUtils.isEmpty(customInfo) ? "自定义信息" : customInfo);
        binding.tvQr.setVisibility(template.hasAdBanner() ? View.VISIBLE : View.GONE);
        if (template.hasAdBanner() && !customQR) {
            presenter.loadQrCode();
        }
    }

    /**
     * Keeps the station's mini-program code as a file, which the ad labels print.
     */
    @Override
    public void showQrCode(String qrUrl) {
        if (TextUtils.isEmpty(qrUrl)) {
            qrPath = null;
            return;
        }
        File file = new File(getCacheDir(), "laiquma_qr.png");
        disposables.add(Observable.fromCallable(() -> {
            try (InputStream in = new URL(qrUrl).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file.getPath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> qrPath = path, e -> ToastUtils.show("获取小程序码失败")));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    private void print() {
        if (device == null || !BluetoothBleTool.getDefault().isDeviceConnected(device.address)) {
            ToastUtils.show("请先连接蓝牙打印机");
            return;
        }
        shelfName = binding.etShelfName.getText().toString().trim();
        startNum = binding.etShelfNum.getText().toString().trim();
        if (TextUtils.isEmpty(shelfName) && TextUtils.isEmpty(startNum)) {
            ToastUtils.show("请输入货架编号或起始编号");
            return;
        }
        if (!startNum.matches("\\d*")) {
            ToastUtils.show("起始编号只能是数字");
            return;
        }
        String count = binding.etCount.getText().toString().trim();
        total = count.matches("\\d{1,3}") ? Integer.parseInt(count) : TextUtils.isEmpty(count) ? 1 : 0;
        if (total < 1 || total > 100) {
            ToastUtils.show("打印张数为1-100张");
            return;
        }
        printLabel(1);
    }

    private void printLabel(int seq) {
        LaiQuMaTemplatePreview preview = new LaiQuMaTemplatePreview();
        preview.template = template;
        preview.shelfName = shelfName;
        preview.shelfNum = numberOf(seq);
        preview.needSeparate = binding.cbSeparate.isChecked();
        preview.printTime = binding.cbPrintTime.isChecked();
        preview.customInfo = customInfo;
        preview.qrPath = qrPath;
        preview.customQR = customQR;
        presenter.startPrint(seq, total, preview, device.command);
    }

    /**
     * The seq-th number from the start number, as wide as the start number ("0009" then "0010").
     */
    private String numberOf(int seq) {
        if (TextUtils.isEmpty(startNum)) {
            return null;
        }
        return String.format("%0" + startNum.length() + "d", Long.parseLong(startNum) + seq - 1);
    }

    @Override
    public void setPrintState(int position, boolean isPrinted) {
        if (!isPrinted) {
            ToastUtils.show(String.format("第%s张打印失败，请检查打印机", position));
            return;
        }
        // 记录最后打印的取件码，供首页重新打印
        String number = numberOf(position);
        PrintCodeManager.save("key_print_code", number == null ? shelfName : number);
        if (position < total) {
            printLabel(position + 1);
        } else {
            ToastUtils.show("打印完成");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_INFO && data != null) {
            customInfo = data.getStringExtra("data");
            showTemplate();
        } else if (requestCode == REQUEST_QR && data != null) {
            // an empty path: the station's own mini-program code
            customQR = !TextUtils.isEmpty(data.getStringExtra("path"));
            qrPath = customQR ? data.getStringExtra("path") : null;
            showTemplate();
        } else if (requestCode == REQUEST_DEVICE && data != null && "ignore".equals(data.getStringExtra("command"))) {
            printerPresenter.ignoreDevice(device);
            device = null;
            updatePrinterView();
        }
    }
}
