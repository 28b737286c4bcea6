/*
 * Shows short toasts through one shared Toast, reusing it and replacing its text so a new message
 * updates that toast rather than creating another.
 */
package com.android.baseLib.util;

import android.content.Context;
import android.widget.Toast;

import com.android.baseLib.BaseApplication;

public class PrintToastUtil {

    private static Toast mToast;

    /**
     * Read once when the class initialises; if it is null then, showToast never shows anything.
     */
    private static Context context = BaseApplication.getContext();

    public static void showToast(String string) {
        if((context != null)) {
            getSingleToast(string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first call creates the toast with the given duration; later calls only change its text,
     * and their duration argument is ignored.
     */
    public static Toast getSingleToast(String strContent, int nShowDuration){
        if(null == mToast){
            mToast = Toast.makeText(context, strContent, nShowDuration);
        }
        else{
            mToast.setText(strContent);
        }
        return mToast;
    }
}
