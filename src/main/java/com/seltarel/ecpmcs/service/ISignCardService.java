/*
 * Declares the lookup of named-card holder records by filter.
 */
package com.seltarel.ecpmcs.service;

import com.seltarel.ecpmcs.vo.SignCardVo;

import java.util.List;

/**
 * 记名卡信息
 */
public interface ISignCardService {

    List<Object[]> getSignCardVos(SignCardVo vo);
}
