/*
 * An exception raised while decoding one image, carrying that image's id.
 */
package com.ixvoro.android.zview.decoder;

import com.ixvoro.android.zview.core.image.ImageData;

public class DecodeException extends Exception {

    private final String id;
    /**
     * No constructor assigns this field, so getSource returns null until setSource is called. Each
     * constructor calls source.getId(), so the source passed in must not be null.
     */
    private ImageData source;

    public DecodeException(ImageData source, String message) {
        super(message);
        this.id = source.getId();
    }

    public DecodeException(ImageData source, Throwable cause) {
        super(cause);
        this.id = source.getId();
    }

    public DecodeException(ImageData source, String message, Throwable cause) {
        super(message, cause);
        this.id = source.getId();
    }

    public String getId() {
        return id;
    }

    public ImageData getSource() {
        return source;
    }

    public void setSource(ImageData source) {
        this.source = source;
    }
}
