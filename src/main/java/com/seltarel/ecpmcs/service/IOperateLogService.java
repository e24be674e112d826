/*
 * Declares the write of one operator action to the operation log.
 */
package com.seltarel.ecpmcs.service;

import com.seltarel.ecpmcs.vo.OperateLogVo;

/**
 * 操作日志
 */
public interface IOperateLogService {

    boolean insertOperaterLogs(OperateLogVo vo);
}
