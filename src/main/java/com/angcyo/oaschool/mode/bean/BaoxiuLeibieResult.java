/*
 * Gson target for the repair category reply: a list of entries, each holding only a name.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.List;

/**
 * 报修类别 (BaoXiu/BaoXiuLeiBie.asp). Reply shape: {"result":1,"baoxiuleibie":[{"name":..}]}
 */
public class BaoxiuLeibieResult extends BaseResult {
    private List<BaoxiuLeibie> baoxiuleibie;

    public List<BaoxiuLeibie> getBaoxiuleibie() {
        // Null when the reply has no baoxiuleibie array.
        return baoxiuleibie;
    }

    public static class BaoxiuLeibie {
        private String name;

        public String getName() {
            return name;
        }
    }
}
