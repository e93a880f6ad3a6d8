/*
 * Request body that batches photo pickups as a list of PhotoPickupReqModel entries.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BatchPhotoPickupReqModel {
    public List<PhotoPickupReqModel> pickupList;
}
