package com.angcyo.oaschool.mode.bean;

public class BaseResult {
    /**
     * Package-private, so subclasses here read it directly. It defaults to 0.
     */
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
