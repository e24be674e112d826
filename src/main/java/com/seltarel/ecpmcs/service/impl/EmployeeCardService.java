/*
 * Reads the employee card table through DbUtil. One method gives a filtered listing for the card
 * query screen, with codes translated to names. The other fills an AnalyzeVo with the codes of one
 * issued card. Both open their own connection per call, so a failed query looks the same as an
 * empty result.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.service.IEmployeeCardService;
import com.seltarel.ecpmcs.util.DbUtil;
import com.seltarel.ecpmcs.util.PubUtil;
import com.seltarel.ecpmcs.vo.AnalyzeVo;
import com.seltarel.ecpmcs.vo.EmployeeCardVo;

import java.util.ArrayList;
import java.util.List;

public class EmployeeCardService implements IEmployeeCardService {

    // ET_STATE 中的 制卡：已发行，未退卡
    private static final String STATE_ISSUED = "0";

    @Override
    public List<Object[]> getEmployeeCardVos(EmployeeCardVo vo) {
        List<Object> params = new ArrayList<Object>();
        // The bounds are compared with the YYYYMMDD text of make_time, both days included. Both
        // bounds are always bound, so under SQL null rules a null bound matches no row.
        StringBuilder sql = new StringBuilder("select employee_id, employee_name, sex, logical_id, use_state,"
                + " department, position, employee_class, photo_path, make_oper,"
                + " to_char(make_time, 'YYYY-MM-DD HH24:MI:SS'), return_oper, to_char(return_time, 'YYYY-MM-DD HH24:MI:SS')"
                + " from employee_card where to_char(make_time, 'YYYYMMDD') between ? and ?");
        params.add(vo.getBeginTime());
        params.add(vo.getEndTime());
        DbUtil.addFilter(sql, params, "employee_id", vo.getEmployeeId());
        DbUtil.addFilter(sql, params, "employee_name", vo.getEmployeeName());
        DbUtil.addFilter(sql, params, "use_state", vo.getUseState());
        sql.append(" order by make_time, employee_id");
        List<Object[]> rows = DbUtil.query(sql.toString(), params);
        // Replaces codes with names in place. A code missing from its table, or a null code,
        // becomes an empty string: sex 2 becomes 女 and sex 9 becomes an empty string.
        for (Object[] row : rows) {
            row[2] = PubUtil.getMapString(AppConstant.CERTIFICATE_SEX, (String) row[2]);
            row[4] = PubUtil.getMapString(AppConstant.ET_STATE, (String) row[4]);
            row[5] = PubUtil.getMapString(AppConstant.EMPLOYEE_DEPARTMENT, (String) row[5]);
            row[6] = PubUtil.getMapString(AppConstant.EMPLOYEE_POSITION, (String) row[6]);
            row[7] = PubUtil.getMapString(AppConstant.EMPLOYEE_CLASS, (String) row[7]);
        }
        return rows;
    }

    @Override
    public boolean getEmployeeCardVo(AnalyzeVo analyzeVo) {
        List<Object> params = new ArrayList<Object>();
        // The card number is trimmed before binding, and only rows in state 0 match.
        params.add(PubUtil.trim(analyzeVo.getcLogicalID()));
        params.add(STATE_ISSUED);
        List<Object[]> rows = DbUtil.query("select department, position, employee_class from employee_card"
                + " where logical_id = ? and use_state = ?", params);
        if (rows.isEmpty()) {
            return false;
        }
        // If several rows match, the first one returned is used; the codes stay raw for the caller
        // to translate.
        analyzeVo.setEmployeeDepartment((String) rows.get(0)[0]);
        analyzeVo.setEmployeePositions((String) rows.get(0)[1]);
        analyzeVo.setEmployeeClass((String) rows.get(0)[2]);
        return true;
    }
}
