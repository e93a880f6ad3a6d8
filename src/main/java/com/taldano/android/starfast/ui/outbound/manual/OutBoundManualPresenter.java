/*
 * Supplies the manual outbound screen with its failed photo count, taken as the number of stored
 * bill photos of type 0; it keeps no state and queries the local store on every call.
 */
package com.taldano.android.starfast.ui.outbound.manual;

import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class OutBoundManualPresenter extends BasePresenter<OutBoundManualContract.View2> implements OutBoundManualContract.Presenter {

    public OutBoundManualPresenter(OutBoundManualContract.View2 view) {
        super(view);
    }

    @Override
    public int getFailPhotoCount() {
        List<BillPhoto> billPhotoList = BillPhotoHelper.findByType(0);
        // A null or empty result counts as zero.
        return !CollectionUtils.isEmpty(billPhotoList) ? billPhotoList.size() : 0;
    }
}
