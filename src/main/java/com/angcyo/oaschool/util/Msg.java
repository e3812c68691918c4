package com.angcyo.oaschool.util;

/**
 * Two distinct codes, 1 and 2, for the two outcomes of SMS verification.
 */
public class Msg {
    public static int SMS_VERITY_FAILED = 1;
    public static int SMS_VERITY_SUCCEED = 2;
}
