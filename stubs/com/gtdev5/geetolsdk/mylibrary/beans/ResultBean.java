package com.gtdev5.geetolsdk.mylibrary.beans;

/** Stand-in for the maker's SDK (not to be had here): a service's answer. */
public class ResultBean {
    private final boolean issucc;
    private final String code;
    private final String msg;

    public ResultBean(boolean issucc, String code, String msg) {
        this.issucc = issucc;
        this.code = code;
        this.msg = msg;
    }

    public boolean isIssucc() {
        return issucc;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
