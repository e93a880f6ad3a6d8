/*
 * Callback that receives an int, a string or a string-array result.
 */
package com.selmerex.android.listener;

public interface ResultListener {

    void onIntResult(int num);

    void onStringResult(String string);

    void onStringArrayResult(String[] arrays);
}
