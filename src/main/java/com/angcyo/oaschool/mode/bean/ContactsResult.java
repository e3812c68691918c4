/*
 * Models a contacts response: the inherited int result plus a list of Tongxinlu entries, each
 * holding xingming, xuhao and shoujihao strings behind getters and setters.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

public class ContactsResult extends BaseResult {
    List<Tongxinlu> tongxinlulist;

    public List<Tongxinlu> getTongxinlulist() {
        return tongxinlulist;
    }

    public void setTongxinlulist(List<Tongxinlu> tongxinlulist) {
        this.tongxinlulist = tongxinlulist;
    }

    /**
     * Tongxinlu is an inner, non-static class, so each instance needs an enclosing ContactsResult
     * and is created as outer.new Tongxinlu().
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
