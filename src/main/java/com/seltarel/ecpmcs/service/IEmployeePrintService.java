/*
 * Declares storage and lookup of card print records: one insert and three queries that take the
 * same filter object.
 */
package com.seltarel.ecpmcs.service;

import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.util.List;

/**
 * 员工卡打印记录
 */
public interface IEmployeePrintService {

    boolean insertPrint(SignCardPrintVo vo);

    List<Object[]> getPrintList(SignCardPrintVo vo);

    // 姓名、证件类型、证件号、票卡类型、职务、部门、性别、级别、逻辑卡号、操作员、打印时间、相片名称、
    // 票卡类型代码、证件类型代码、部门代码、职务代码、级别代码
    List<Object[]> getPrintListAll(SignCardPrintVo vo);

    // 每种票卡类型一行：类型名称、数量
    List<Object[]> getCountList(SignCardPrintVo vo);
}
