/*
 * Lists named-card holders from sign_card, filtering only on the fields that have a value. With
 * every field blank it returns the whole table.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.service.ISignCardService;
import com.seltarel.ecpmcs.util.DbUtil;
import com.seltarel.ecpmcs.vo.SignCardVo;

import java.util.ArrayList;
import java.util.List;

public class SignCardService implements ISignCardService {

    // 证件类型、证件号、票卡主类型、子类型、姓名
    @Override
    public List<Object[]> getSignCardVos(SignCardVo vo) {
        List<Object> params = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("select identity_type, identity_id, card_main_id, card_sub_id, name"
                + " from sign_card where 1 = 1");
        // The name is returned but never filtered on. Each filter trims its value and binds it in
        // the order added.
        DbUtil.addFilter(sql, params, "identity_id", vo.getIdentityId());
        DbUtil.addFilter(sql, params, "identity_type", vo.getIdentityType());
        DbUtil.addFilter(sql, params, "card_main_id", vo.getCardMainId());
        DbUtil.addFilter(sql, params, "card_sub_id", vo.getCardSubId());
        return DbUtil.query(sql.toString(), params);
    }
}
