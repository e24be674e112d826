/*
 * Holds one log entry as the operId, oprtContent and oprtResult strings, stored as set and null
 * until then; the bean builds no message and checks nothing.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 操作日志
 */
public class OperateLogVo {

    private String operId;
    private String oprtContent;
    private String oprtResult;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOprtContent() {
        return oprtContent;
    }

    public void setOprtContent(String oprtContent) {
        this.oprtContent = oprtContent;
    }

    public String getOprtResult() {
        return oprtResult;
    }

    public void setOprtResult(String oprtResult) {
        this.oprtResult = oprtResult;
    }
}
