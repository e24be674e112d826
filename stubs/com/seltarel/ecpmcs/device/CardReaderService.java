/*
 * Stand-in for the card reader, which cannot be had here. The card on the reader is the text
 * file named by [Reader] CardFile, one Key=Value a line (UTF-8); no file means no card, and no
 * folder for it means the reader is not connected.
 */
package com.seltarel.ecpmcs.device;

import com.seltarel.csfrm.vo.CallResult;
import com.seltarel.ecpmcs.service.IRwDeviceService;
import com.seltarel.ecpmcs.util.ConfigUtil;
import com.seltarel.ecpmcs.vo.AnalyzeVo;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class CardReaderService implements IRwDeviceService {

    private final File cardFile = new File(ConfigUtil.getConfigValue("Reader", "CardFile")).getAbsoluteFile();

    @Override
    public boolean isConnected() {
        return cardFile.getParentFile().isDirectory();
    }

    @Override
    public boolean isCardOnRW() {
        return cardFile.isFile();
    }

    @Override
    public CallResult analyze() {
        if (!isConnected()) {
            return new CallResult(false, "读写器未连接", null);
        }
        if (!isCardOnRW()) {
            return new CallResult(false, "读写器上没有票卡", null);
        }
        Properties card = new Properties();
        try (Reader in = Files.newBufferedReader(cardFile.toPath(), StandardCharsets.UTF_8)) {
            card.load(in);
        } catch (IOException e) {
            return new CallResult(false, "读卡错误：" + e.getMessage(), null);
        }
        AnalyzeVo vo = new AnalyzeVo();
        vo.setCertificateCode(card.getProperty("certificateCode", ""));
        vo.setCertificateName(card.getProperty("certificateName", ""));
        vo.setCertificateSex(card.getProperty("certificateSex", ""));
        vo.setCertificateType(card.getProperty("certificateType", ""));
        vo.setcTicketType(card.getProperty("ticketType", ""));
        vo.setcLogicalID(card.getProperty("logicalId", ""));
        vo.setcIssueDate(card.getProperty("issueDate", ""));
        vo.setcExpire(card.getProperty("expire", ""));
        vo.setbIssueStatus(card.getProperty("issueStatus", ""));
        vo.setbStatus(card.getProperty("cardStatus", ""));
        return new CallResult(true, "", vo);
    }
}
