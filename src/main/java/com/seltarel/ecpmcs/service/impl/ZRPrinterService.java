/*
 * Wraps the card printer driver in static calls for readiness, card movement, reset,
 * self-adjustment, ribbon status, versions and printing. Printing draws the card face with the
 * same PreviewUtil routine the preview uses.
 */
package com.seltarel.ecpmcs.service.impl;

import com.seltarel.ecpmcs.device.CardPrinterDriver;
import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.util.PreviewUtil;
import com.seltarel.ecpmcs.util.PubUtil;
import com.seltarel.ecpmcs.vo.ResultVo;
import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * 卡片打印机
 */
public class ZRPrinterService {

    public static boolean isReady() {
        return CardPrinterDriver.isReady();
    }

    // 进卡
    public static boolean move() {
        return CardPrinterDriver.feed();
    }

    // 走卡到打印位置
    public static boolean back() {
        return CardPrinterDriver.toPrintPosition();
    }

    // 出卡
    public static boolean out() {
        return CardPrinterDriver.eject();
    }

    public static boolean reset() {
        return CardPrinterDriver.reset();
    }

    // 自校，返回打印机代码
    public static String selAdjustPrinter() {
        // Returns the driver's numeric code as its decimal text.
        return String.valueOf(CardPrinterDriver.selfAdjust());
    }

    // 色带剩余面数：resultCode 为 1 时 count 有效，否则 errCode 为错误代码
    public static ResultVo getPanelsRemaining() {
        ResultVo vo = new ResultVo();
        int panels = CardPrinterDriver.panelsRemaining();
        // A value of zero or more is a count, zero included. A negative value is an error code
        // with its sign removed: -3 gives errCode 3 and leaves resultCode unset.
        if (panels >= 0) {
            vo.setResultCode(1);
            vo.setCount(panels);
        } else {
            vo.setErrCode(-panels);
        }
        return vo;
    }

    public static String getPrinterVer() {
        return CardPrinterDriver.printerVersion();
    }

    public static String getGraphicsVer() {
        return CardPrinterDriver.graphicsVersion();
    }

    // 按模板画出卡面（与预览同一画法）并打印；打印机拒绝时为 false
    public static boolean printForTemplate(SignCardPrintVo printVo, List<String> config) {
        // Department and class arrive as codes and are translated before drawing, and the identity
        // number fills the id slot.
        BufferedImage face = PreviewUtil.drawFace(config, printVo.getName(), printVo.getIdentityId(),
                PubUtil.getMapString(AppConstant.EMPLOYEE_DEPARTMENT, printVo.getDepartment()),
                PubUtil.getMapString(AppConstant.EMPLOYEE_CLASS, printVo.getEmployeeClass()), printVo.getPhotoName());
        // With no template the face is null, and the printer is never called.
        return face != null && CardPrinterDriver.print(face);
    }
}
