/*
 * Plain bean of three String fields, renshu, zhuyuan and zuming, with getters and setters; it
 * matches ChooseReceiverResult's nested ChooseReceiverEntity field for field but is a separate,
 * unrelated type.
 */
package com.angcyo.oaschool.mode.bean;

public class ChooseReceiverBean {

    /**
     * All three fields stay null until set, since nothing initializes them.
     */
    private String renshu;
    private String zhuyuan;
    private String zuming;

    public String getRenshu() {
        return renshu;
    }

    public void setRenshu(String renshu) {
        this.renshu = renshu;
    }

    public String getZhuyuan() {
        return zhuyuan;
    }

    public void setZhuyuan(String zhuyuan) {
        this.zhuyuan = zhuyuan;
    }

    public String getZuming() {
        return zuming;
    }

    public void setZuming(String zuming) {
        this.zuming = zuming;
    }
}
