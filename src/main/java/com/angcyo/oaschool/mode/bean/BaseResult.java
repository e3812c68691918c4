/*
 * Holds a package-private int result, read and written through getResult and setResult; result
 * types such as ContactsResult extend it.
 */
package com.angcyo.oaschool.mode.bean;

public class BaseResult {
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
