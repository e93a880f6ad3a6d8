// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), written from its caller
// (SelectPictureActivity): where a photo taken from the album screen would be stored (public or not, and the file
// provider's authority); the system picker that stands in for that screen takes no photos.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
