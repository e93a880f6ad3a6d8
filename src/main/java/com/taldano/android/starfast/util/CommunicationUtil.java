package com.taldano.android.starfast.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Function:实名认证照片检查：按认证方式找出第一张还没上传的照片并给出提示
 */
public class CommunicationUtil {

    /**
     * Photo keys: 1 ID front, 0 ID back, 2 holding the ID (person); 3 outdoor, 4 indoor,
     * 5 filing receipt (site).
     */
    private static final int[] PERSON_KEYS = {1, 0, 2};
    private static final String[] PERSON_HINTS = {"请上传身份证人像面照片", "请上传身份证国徽面照片", "请上传手持身份证照片"};
    private static final int[] SITE_KEYS = {3, 4, 5};
    private static final String[] SITE_HINTS = {"请上传服务站门头照片", "请上传服务站室内照片", "请上传备案证明照片"};

    /**
     * The hint for the first photo still missing ("" when none is): mode 0 checks the person and
     * the site photos, 1 the person's, 2 the site's. The receipt is needed only when
     * uploadReceipt is 1.
     */
    public static String buildUploadHint(int mode, Map<Integer, String> idCardMap, Map<Integer, String> siteMap, int uploadReceipt) {
        if (mode == 0 || mode == 1) {
            String hint = firstMissing(idCardMap, PERSON_KEYS, PERSON_HINTS, PERSON_KEYS.length);
            if (!hint.isEmpty()) return hint;
        }
        if (mode == 0 || mode == 2) {
            return firstMissing(siteMap, SITE_KEYS, SITE_HINTS, uploadReceipt == 1 ? SITE_KEYS.length : SITE_KEYS.length - 1);
        }
        return "";
    }

    private static String firstMissing(Map<Integer, String> urls, int[] keys, String[] hints, int count) {
        for (int i = 0; i < count; i++) {
            if (urls == null || TextUtils.isEmpty(urls.get(keys[i]))) return hints[i];
        }
        return "";
    }
}
