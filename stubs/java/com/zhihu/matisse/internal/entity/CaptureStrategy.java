// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), written from its caller
// (SelectPictureActivity): where a photo taken from the picker is stored.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
