/*
 * Integer codes 1 and 2 for the outcome of an SMS verification check.
 */
package com.angcyo.oaschool.util;

public class Msg {
    public static int SMS_VERITY_FAILED = 1;
    public static int SMS_VERITY_SUCCEED = 2;
}
