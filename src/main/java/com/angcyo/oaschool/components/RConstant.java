/*
 * Holds app-wide static settings that other code may change at runtime: version strings, popup
 * timing and offset, a heart toggle and interval, a folder under Util.getSDPath(), a column count,
 * and the success and failure codes.
 */
package com.angcyo.oaschool.components;

import com.angcyo.oaschool.util.Util;

import java.io.File;

public class RConstant {
    public static String DATA_VERSION = "1";
    public static String VERSION = "1.0.2r";

    public static int POPTIP_TIME = 3000;
    public static int POPTIP_OFFSET_Y = 200;

    public static boolean useHeart = false;

    public static int HEART_TIME = 1000;

    //文件夹路径
    public static String filePath = Util.getSDPath() + File.separator + "oaapp";

    public static int COL_NUM = 4;

    //业务处理成功失败返回码
    public static int CODE_OK = 1;
    public static int CODE_ER = 0;


}
