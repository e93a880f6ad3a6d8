package com.ixvoro.android.zview.decoder;

import com.ixvoro.android.zview.core.image.ImageData;

/**
 * One decoder of the zview module (barcodes, phone numbers...). getParam returns null and setParam
 * false for a key the decoder does not know.
 */
public interface Decoder {

    DecodeResult decode(ImageData source) throws DecodeException;

    String getId();

    Object getParam(String key);

    boolean setParam(String key, Object value);

    default void release() {
    }
}
