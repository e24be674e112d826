/*
 * Appends one row to operate_log with the operator, content and result, stamped with the database
 * time. A false result means the insert failed or affected no rows.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.service.IOperateLogService;
import com.seltarel.ecpmcs.util.DbUtil;
import com.seltarel.ecpmcs.vo.OperateLogVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperateLogService implements IOperateLogService {

    @Override
    public boolean insertOperaterLogs(OperateLogVo vo) {
        List<Object> params = new ArrayList<Object>(Arrays.asList(vo.getOperId(), vo.getOprtContent(), vo.getOprtResult()));
        return DbUtil.update("insert into operate_log (oper_id, oprt_content, oprt_result, oprt_time)"
                + " values (?, ?, ?, now())", params);
    }
}
