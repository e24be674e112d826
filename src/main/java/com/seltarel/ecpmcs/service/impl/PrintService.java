/*
 * Serves the named-card print query from the same card_print records as the employee print query,
 * copying ten of its display columns into each row. Counts are passed through unchanged.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.service.IPrintService;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 记名卡打印查询：与员工卡打印查询同一份打印记录，只取其中十列
 */
public class PrintService implements IPrintService {

    // 姓名、证件类型、证件号、票卡类型、职务、部门、性别、操作员、打印时间、相片名称在 getPrintListAll 中的位置
    private static final int[] COLUMNS = {0, 1, 2, 3, 4, 5, 6, 9, 10, 11};
    /**
     * The delegate builds the filter, so both queries filter identically.
     */
    private EmployeePrintService printService = new EmployeePrintService();

    @Override
    public List<Object[]> getPrintListAll(SignCardPrintVo vo) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] all : printService.getPrintListAll(vo)) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                // Each output position takes the input column named by its COLUMNS entry; for
                // example, output 7 takes column 9, the operator.
                row[i] = all[COLUMNS[i]];
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public List<Object[]> getCountList(SignCardPrintVo vo) {
        return printService.getCountList(vo);
    }
}
