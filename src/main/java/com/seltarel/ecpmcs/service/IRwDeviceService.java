/*
 * Declares the card reader operations: reading the card, and checking that the reader and a card
 * are present.
 */
package com.seltarel.ecpmcs.service;

import com.seltarel.csfrm.vo.CallResult;

/**
 * 读写器
 */
public interface IRwDeviceService {

    // 成功时结果对象为读写器上票卡的 AnalyzeVo
    CallResult analyze();

    boolean isConnected();

    boolean isCardOnRW();
}
