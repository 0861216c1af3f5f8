/*
 * Holds a String num and an int staus whose values are given as STAUTS_SIGN (1) and STAUTS_UNSIGN
 * (0); staus is public as well as having accessors, and reads 0, unsigned, until set.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class SignInfo extends BaseBean {
    private String num;
    public int staus;

    public static final int STAUTS_SIGN = 1;
    public static final int STAUTS_UNSIGN = 0;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getStaus() {
        return staus;
    }

    public void setStaus(int staus) {
        this.staus = staus;
    }
}
