/*
 * Describes what kind of content a decode found, as a name taken from the string constants plus an
 * optional subtype, such as a bar code with subtype Code128. Each factory call creates a new
 * instance. equals is not overridden, so compare getName values rather than instances.
 */
package com.ixvoro.android.zview.decoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContentType {

    public static final String UNKNOWN = "Unknown";

    public static final String EMPTY = "Empty";

    public static final String BAR_CODE = "BarCode";

    public static final String QR_CODE = "QRCode";

    public static final String PHONE_NUMBER = "PhoneNumber";


    public static class BarCodeType {
        public static final String CODE_128 = "Code128";
    }
    /**
     * Retained only in source. It marks a parameter expected to hold one of the name constants,
     * with no check at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static ContentType unknown() {
        return new ContentType(UNKNOWN);
    }
    public static ContentType empty() {
        return new ContentType(EMPTY);
    }

    public static ContentType barCode() {
        return new ContentType(BAR_CODE);
    }

    public static ContentType qrCode() {
        return new ContentType(QR_CODE);
    }

    public static ContentType phoneNumber() {
        return new ContentType(PHONE_NUMBER);
    }
    public static ContentType create(@Type String name, String subType) {
        return new ContentType(name, subType);
    }

    private final String name;
    private final String subType;

    public ContentType(String name) {
        this.name = name;
        // The single-argument form uses an empty subtype, so hasSubType returns false.
        this.subType = "";
    }

    public ContentType(String name, String subType) {
        this.name = name;
        this.subType = subType;
    }

    public String getName() {
        return name;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Returns false for both a null subtype and an empty one.
     */
    public boolean hasSubType() {
        return subType != null && !subType.isEmpty();
    }

    @Override
    public String toString() {
        // Returns only the name. The subtype is left out.
        return name;
    }
}
