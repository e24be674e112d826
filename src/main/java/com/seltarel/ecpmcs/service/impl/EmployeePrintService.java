/*
 * Stores and queries card print records in card_print. Every query builds its condition with the
 * shared where helper, which appends bind values to the same list the placeholders are counted
 * from, so it must be the only source of parameters. getPrintList returns raw codes,
 * getPrintListAll returns display names followed by the raw codes, and getCountList totals the
 * records per card type.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IEmployeePrintService;
import com.seltarel.ecpmcs.util.DbUtil;
import com.seltarel.ecpmcs.util.PubUtil;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmployeePrintService implements IEmployeePrintService {

    @Override
    public boolean insertPrint(SignCardPrintVo vo) {
        // The thirteen values bind in column order, and print_time comes from the database clock.
        // A false result covers both a failed statement and an insert that affected no rows.
        return DbUtil.update("insert into card_print (name, gender, identity_type, identity_id, card_type, department,"
                + " position, employee_class, logical_id, issue_time, photo_name, remark, print_oper, print_time)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, now())",
                new ArrayList<Object>(Arrays.asList(vo.getName(), vo.getGender(), vo.getIdentityType(),
                        vo.getIdentityId(), vo.getCardType(), vo.getDepartment(), vo.getPosition(),
                        vo.getEmployeeClass(), vo.getLogicalId(), vo.getIssueTime(), vo.getPhotoName(),
                        vo.getRemark(), vo.getPrintOper())));
    }

    @Override
    public List<Object[]> getPrintList(SignCardPrintVo vo) {
        List<Object> params = new ArrayList<Object>();
        String where = where(vo, params);
        return DbUtil.query("select name, gender, identity_type, identity_id, card_type, department, position,"
                + " employee_class, logical_id, issue_time, photo_name, remark, print_oper, print_time"
                + " from card_print" + where + " order by print_time desc", params);
    }

    @Override
    public List<Object[]> getPrintListAll(SignCardPrintVo vo) {
        List<Object> params = new ArrayList<Object>();
        String where = where(vo, params);
        // Columns 0 to 11 are for display and have their codes replaced below. Columns 12 to 16
        // repeat card type, certificate type, department, position and class as raw codes for
        // callers that need them.
        List<Object[]> rows = DbUtil.query("select name, identity_type, identity_id, card_type, position, department,"
                + " gender, employee_class, logical_id, print_oper, to_char(print_time, 'YYYY-MM-DD HH24:MI:SS'),"
                + " photo_name, card_type, identity_type, department, position, employee_class"
                + " from card_print" + where + " order by print_time desc", params);
        for (Object[] row : rows) {
            row[1] = PubUtil.getMapString(AppConstant.CERTIFICATE_TYPE, (String) row[1]);
            row[3] = PubUtil.getMapString(AppConstant.TICKET_TYPE, (String) row[3]);
            row[4] = PubUtil.getMapString(AppConstant.EMPLOYEE_POSITION, (String) row[4]);
            row[5] = PubUtil.getMapString(AppConstant.EMPLOYEE_DEPARTMENT, (String) row[5]);
            row[6] = PubUtil.getMapString(AppConstant.CERTIFICATE_SEX, (String) row[6]);
            row[7] = PubUtil.getMapString(AppConstant.EMPLOYEE_CLASS, (String) row[7]);
        }
        return rows;
    }

    @Override
    public List<Object[]> getCountList(SignCardPrintVo vo) {
        List<Object> params = new ArrayList<Object>();
        String where = where(vo, params);
        // Rows are grouped and ordered by raw code, so the translated names come out in code
        // order. Codes missing from TICKET_TYPE show as an empty name.
        List<Object[]> rows = DbUtil.query("select card_type, count(*) from card_print" + where
                + " group by card_type order by card_type", params);
        for (Object[] row : rows) {
            row[0] = PubUtil.getMapString(AppConstant.TICKET_TYPE, (String) row[0]);
        }
        return rows;
    }

    // 有值的条件都要满足；打印日期 yyyyMMdd，含起止两天
    private String where(SignCardPrintVo vo, List<Object> params) {
        // Starting with 1 = 1 lets every filter begin with and. For example, identity number " 123
        // " with only a begin date gives where 1 = 1 and identity_id = ? and to_char(print_time,
        // 'YYYYMMDD') >= ?, with the parameters 123 and the begin date.
        StringBuilder sql = new StringBuilder(" where 1 = 1");
        DbUtil.addFilter(sql, params, "identity_id", vo.getIdentityId());
        DbUtil.addFilter(sql, params, "identity_type", vo.getIdentityType());
        DbUtil.addFilter(sql, params, "name", vo.getName());
        DbUtil.addFilter(sql, params, "card_type", vo.getCardType());
        DbUtil.addFilter(sql, params, "print_oper", vo.getPrintOper());
        if (vo.getBeginTime() != null && !vo.getBeginTime().isEmpty()) {
            sql.append(" and to_char(print_time, 'YYYYMMDD') >= ?");
            params.add(vo.getBeginTime());
        }
        if (vo.getEndTime() != null && !vo.getEndTime().isEmpty()) {
            sql.append(" and to_char(print_time, 'YYYYMMDD') <= ?");
            params.add(vo.getEndTime());
        }
        return sql.toString();
    }
}
