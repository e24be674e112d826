/*
 * Stores a printer reply as three ints that all start at 0. The bean does not enforce the rule in
 * its class comment, so count and errCode may hold any values whatever resultCode is.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 打印机返回结果：resultCode 为 1 时 count 有效，否则 errCode 为错误代码
 */
public class ResultVo {

    private int resultCode;
    private int count;
    private int errCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
