/*
 * Shared static strings: a server base URL, request paths under it for the login page and the
 * TongZhi pages, and a set of Close…Father key strings whose values equal their own names.
 */
package com.angcyo.oaschool.util;

public class Constant {
    public static String Url = "http://203.0.113.10:888";

    /**
     * Each path starts with a slash so it can be joined directly after Url, which has no trailing
     * slash.
     */
    public static String Login = "/index/login.asp";
    public static String TongZhiGuanLiList = "/TongZhi/GuanLiList.asp";
    public static String TongZhiTongZhiList = "/TongZhi/TongZhiList.asp";
    public static String TongZhiTongZhiview = "/TongZhi/TongZhiview.asp";
    public static String TongZhiYongHuFenZu = "/TongZhi/yonghufenzu.asp";


    public static String CloseNoticeFather = "CloseNoticeFather";
    public static String CloseEmailFather = "CloseEmailFather";
    public static String CloseSmsFather = "CloseSmsFather";
    public static String CloseXiaoliFather = "CloseXiaoliFather";
    public static String CloseBaoxiuFather = "CloseBaoxiuFather";

}
