package com.angcyo.oaschool.mode.bean;

import java.util.List;

public class ContactsResult extends BaseResult {
    /**
     * No empty-list default, so this is null until set.
     */
    List<Tongxinlu> tongxinlulist;

    public List<Tongxinlu> getTongxinlulist() {
        return tongxinlulist;
    }

    public void setTongxinlulist(List<Tongxinlu> tongxinlulist) {
        this.tongxinlulist = tongxinlulist;
    }

    /**
     * Non-static inner class: each instance needs an enclosing ContactsResult, unlike the static
     * entities in ChooseReceiverResult.
     */
    public class Tongxinlu {
        private String xingming;
        private String xuhao;
        private String shoujihao;

        public String getXingming() {
            return xingming;
        }

        public void setXingming(String xingming) {
            this.xingming = xingming;
        }

        public String getXuhao() {
            return xuhao;
        }

        public void setXuhao(String xuhao) {
            this.xuhao = xuhao;
        }

        public String getShoujihao() {
            return shoujihao;
        }

        public void setShoujihao(String shoujihao) {
            this.shoujihao = shoujihao;
        }
    }
}
