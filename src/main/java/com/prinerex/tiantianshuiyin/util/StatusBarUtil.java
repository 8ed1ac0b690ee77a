/*
 * Colors one activity's status bar.
 */
package com.prinerex.tiantianshuiyin.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    //设置状态栏颜色
    public static void setColor(Activity activity, int color) {
        // Without this flag the window leaves the bar background to the system, and the color set
        // on the next line would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
