/*
 * Holds the criteria for looking up a named card as four strings that are null until set. The
 * identity pair and the cardMainId and cardSubId pair are independent fields. The bean checks
 * neither their format nor that both halves of a pair are present.
 */
package com.seltarel.ecpmcs.vo;

/**
 * 记名卡查询条件
 */
public class SignCardVo {

    private String identityId;
    private String identityType;
    private String cardMainId;
    private String cardSubId;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getCardMainId() {
        return cardMainId;
    }

    public void setCardMainId(String cardMainId) {
        this.cardMainId = cardMainId;
    }

    public String getCardSubId() {
        return cardSubId;
    }

    public void setCardSubId(String cardSubId) {
        this.cardSubId = cardSubId;
    }
}
