package com.angcyo.oaschool.mode.bean;

/**
 * 未读消息数 (index/message.asp), one count per main menu item that has unread items:
 * tongzhi 通知, duanxin 短信, youjian 邮件, baoxiu 报修.
 */
public class MessageResult extends BaseResult {
    private int tongzhi;
    private int duanxin;
    private int youjian;
    private int baoxiu;

    public int getTongzhi() {
        return tongzhi;
    }

    public int getDuanxin() {
        return duanxin;
    }

    public int getYoujian() {
        return youjian;
    }

    public int getBaoxiu() {
        return baoxiu;
    }
}
