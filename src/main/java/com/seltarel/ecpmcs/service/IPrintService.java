package com.seltarel.ecpmcs.service;

import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.util.List;

/**
 * 记名卡打印查询
 */
public interface IPrintService {

    // 姓名、证件类型、证件号、票卡类型、职务、部门、性别、操作员、打印时间、相片名称
    List<Object[]> getPrintListAll(SignCardPrintVo vo);

    // 每种票卡类型一行：类型名称、数量
    List<Object[]> getCountList(SignCardPrintVo vo);
}
