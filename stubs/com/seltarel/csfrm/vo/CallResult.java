/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.vo;

public class CallResult {

    private boolean success;
    private String msg;
    private Object obj;

    public CallResult(boolean success, String msg, Object obj) {
        this.success = success;
        this.msg = msg;
        this.obj = obj;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
