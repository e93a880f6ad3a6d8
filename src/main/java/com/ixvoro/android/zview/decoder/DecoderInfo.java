/*
 * Holds the immutable name and version of a decoder. getId and toString join the two with a
 * hyphen: name "a" with version "1.2" gives "a-1.2", and a null or empty version gives the name
 * alone.
 */
package com.ixvoro.android.zview.decoder;

import android.text.TextUtils;

/**
 * <p>
 *  解码器的信息，包括名称和版本
 * </p>
 */
public class DecoderInfo {

    private final String name;
    private final String version;

    public DecoderInfo(String name) {
        this.name = name;
        this.version = "";
    }

    public DecoderInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getId() {
        if (TextUtils.isEmpty(version)) {
            return name;
        } else {
            return name + "-" + version;
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return getId();
    }
}
