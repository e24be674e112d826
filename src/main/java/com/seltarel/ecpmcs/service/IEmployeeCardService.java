package com.seltarel.ecpmcs.service;

import com.seltarel.ecpmcs.vo.AnalyzeVo;
import com.seltarel.ecpmcs.vo.EmployeeCardVo;

import java.util.List;

/**
 * 员工卡（制卡）信息
 */
public interface IEmployeeCardService {

    // 制卡查询：工号、姓名、性别、逻辑卡号、类型、单位、职务、级别、相片地址、制卡人、制卡时间、退卡人、退卡时间
    List<Object[]> getEmployeeCardVos(EmployeeCardVo vo);

    // 按逻辑卡号查找已发行（未退卡）的员工卡，部门、职务、级别代码填入 analyzeVo
    boolean getEmployeeCardVo(AnalyzeVo analyzeVo);
}
