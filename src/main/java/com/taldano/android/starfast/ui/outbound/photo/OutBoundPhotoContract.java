/*
 * Defines how the photo outbound screen and its presenter work together. The presenter uploads
 * photos given as one path, a list of paths or raw bytes. It submits pickups either directly or by
 * shelf number, and saves pickup items and bitmaps locally. The view gets back pickup results,
 * per-item error messages and photo pickup models, one at a time or as a list.
 */
package com.taldano.android.starfast.ui.outbound.photo;

import android.graphics.Bitmap;

import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface OutBoundPhotoContract {

    /**
     * Callbacks the presenter invokes with outcomes; showPickupMessage carries an item number, a
     * status code and a message text together.
     */
    interface View2 extends BaseView {

        //按货号出库结果
        void showSelectPickupResult(SelectPickupResModel result);

        //出库结果
        void showPickupResult(PickupResModel result);

        //出库错误信息
        void showPickupMessage(String num, int status, String message);

        //显示单项
        void showPhotoPickup(PhotoPickupModel model);

        //显示列表
        void showPhotoPickupList(List<PhotoPickupModel> list);

    }

    /**
     * Requests are passed in as ready-made request models, so building them from user input is
     * left to the caller.
     */
    interface Presenter extends BasePresenter2 {
        List<BillPhoto> getBillPhotos();

        //上传单张图片(本地路径)
        void uploadPhoto(String photoPath);

        //上传多张图片(路径列表)
        void uploadPhotos(List<String> photoList);

        //上传图片(字节数据)
        void uploadPhotoBytes(byte[] photoBytes);

        //提交出库
        void submitPickup(PhotoPickupReqModel req);

        //按货号提交出库
        void submitSelectPickup(PhotoSelectPickupReqModel req);

        //保存数据
        void savePickupItem(PickupResModel.PickupItem item, String filePath);

        //保存图片
        void savePhotoBitmap(String waybillNo, Bitmap photoBitmap);
    }
}
