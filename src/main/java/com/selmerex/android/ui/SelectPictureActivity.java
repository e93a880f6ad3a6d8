/*
 * Opens an image picker with one-shot camera capture on the first resume and forwards the chosen
 * file path to TakePhoteActivity. The storage permission is checked first; if it is missing, the
 * picker opens from onRequestPermissionsResult once the user grants it. The selection comes back
 * in onActivityResult under requestCode, and only its first path is sent on with the extra
 * senderOrReceiver set to "receiver".
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.GlideImageLoader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class SelectPictureActivity extends BaseActivity {
    /**
     * The code passed to forResult and compared in onActivityResult to recognise the picker's
     * result.
     */
    private static int requestCode=1;
    private AppSession settings;
    private boolean pickerRequested;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_select_picture);
        settings = AppSession.getInstance(this);
        // Starts true when the activity is recreated from saved state, so a recreation does not
        // open the picker a second time.
        pickerRequested = savedInstanceState != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume, so the picker is not reopened whenever this screen
        // returns to the front.
        if (pickerRequested) {
            return;
        }
        pickerRequested = true;
        if (PermissionUtil.hasPermission(this)) {
            openPicker();
        } else {
            PermissionUtil.requestPermission(this);
        }
    }
    private void openPicker() {
        // Allows one image at a time, with a camera option whose files are shared through the
        // provider authority packageName + ".fileProvider", and loads thumbnails at 0.85 scale
        // with Glide.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,getPackageName()+".fileProvider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .forResult(requestCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults){
        // Only the result for request code 10003 is handled; a denial shows a toast and leaves the
        // screen without a picker.
        if (requestCode == 10003) {
            if (PermissionUtil.isGranted(this, permissions)) {
                openPicker();
            }else {
                ToastUtils.showShort(this,getString(AppResources.StringRes.permission_denied));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return null data, which is ignored along with other request codes
        // and non-OK results.
        if (data != null) {
            if (requestCode == SelectPictureActivity.requestCode && resultCode == RESULT_OK) {
                List<String> resultPathList = Matisse.obtainPathResult(data);
                // With maxSelectable(1) the list holds at most one path, so index 0 is the
                // selection.
                if (resultPathList != null && resultPathList.size() != 0) {
                    String path = resultPathList.get(0);
                    onStringResult(path);
                }
            }
        }
    }
    private void onStringResult(String  path) {
        if (path != null){
            // Passes the path with the "receiver" role; this activity stays open underneath
            // TakePhoteActivity.
            Intent intent = new Intent(SelectPictureActivity.this, TakePhoteActivity.class);
            intent.putExtra("selectImagePath", path);
            intent.putExtra("senderOrReceiver", "receiver");
            startActivity(intent);
        }else {
            Toast.makeText(SelectPictureActivity.this, "获得图片失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
