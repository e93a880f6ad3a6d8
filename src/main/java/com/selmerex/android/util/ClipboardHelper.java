/*
 * Reads the first item of the primary clipboard as text and hands it to the callback only when a
 * user is logged in and the text is not made only of digits. A missing clip, missing or empty
 * text, or digit-only text returns silently. Being logged out, or any exception while reading,
 * shows a toast instead.
 */
package com.selmerex.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardHelper {

    public static final String TAG = "d";

    public interface TextCallback {

        void onTextCopied(String text);
    }

    public static void readClipboardText(Context mContext, final TextCallback textCallback) {

        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // This check comes before the login test, so an empty clipboard never shows the login
        // toast.
        if( ! manager.hasPrimaryClip())
            return;

        boolean isLogin = AppUtils.isLoggedIn(mContext);
        if(isLogin) {
            try{
                ClipData clipData = manager.getPrimaryClip();
                if( clipData == null )
                    return;

                // Only the first item of the clip is read.
                ClipData.Item item = clipData.getItemAt(0);
                if( item == null || item.getText() == null)
                    return;

                String text = item.getText().toString();
                if(TextUtils.isEmpty(text))
                    return;

                // Digit-only text such as "12345" is ignored, while "SF123" is passed on.
                if(isNumeric(text)){
                    return;
                }

                textCallback.onTextCopied(text);
            }catch(Exception e){
                Toast.makeText(mContext, "剪切板异常！", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mContext, "请登录！", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNumeric(String str){
        // "[0-9]*" with matches() requires the whole string to be digits; it would also accept "",
        // but empty text is rejected earlier. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
