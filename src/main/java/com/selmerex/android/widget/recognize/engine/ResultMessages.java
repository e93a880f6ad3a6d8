package com.selmerex.android.widget.recognize.engine;

/**
 * The text reported when the speech engine fails to load, from its error code.
 */
public class ResultMessages {
    public static String getMessage(RecognizeResult result) {
        if (result == null) {
            return "语音识别加载失败";
        }
        switch (result.getError()) {
            case 1:
            case 2:
                return "网络连接失败，请检查网络状态";
            case 3:
                return "录音设备异常，请检查录音权限";
            case 9:
                return "没有录音权限";
            default:
                return "语音识别加载失败，错误码：" + result.getError();
        }
    }
}
