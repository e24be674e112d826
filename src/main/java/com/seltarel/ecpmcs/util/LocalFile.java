/*
 * Keeps a print record when it cannot go to the database by appending it as one #-separated line
 * to the file named in the configuration. Missing folders are created first. Fields follow the
 * card_print insert order, with the local clock time last in place of the database time.
 */
package com.seltarel.ecpmcs.util;

import com.seltarel.ecpmcs.vo.SignCardPrintVo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 数据库不能保存打印记录时，记录追加写入本地文件（配置 [LocalFile] Path），一条一行，字段以 # 分隔
 */
public class LocalFile {

    private static Logger logger = Logger.getLogger(LocalFile.class.getName());

    public static boolean writeLocalFile(SignCardPrintVo vo) {
        // String.join writes a null field as the text null.
        String line = String.join("#", vo.getName(), vo.getGender(), vo.getIdentityType(), vo.getIdentityId(),
                vo.getCardType(), vo.getDepartment(), vo.getPosition(), vo.getEmployeeClass(), vo.getLogicalId(),
                vo.getIssueTime(), vo.getPhotoName(), vo.getRemark(), vo.getPrintOper(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + System.lineSeparator();
        try {
            Path path = Paths.get(ConfigUtil.getConfigValue("LocalFile", "Path"));
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // CREATE with APPEND makes the file on first use and adds to it afterwards. On failure
            // the line is logged and the method returns false.
            Files.write(path, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return true;
        } catch (IOException e) {
            logger.error("写入本地文件失败：" + line, e);
            return false;
        }
    }
}
