/*
 * Loads config.ini once, on the first lookup, and answers Section.Key lookups from that cache, so
 * edits take effect only after a restart. A missing file leaves every lookup null.
 */
package com.seltarel.ecpmcs.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取配置文件 config.ini（工作目录下）：[Section] 下的 Key=Value
 */
public class ConfigUtil {

    private static final String CONFIG_FILE = "config.ini";
    private static Map<String, String> values;

    public static synchronized String getConfigValue(String section, String key) {
        // Synchronized so that only one thread fills the map.
        if (values == null) {
            values = new HashMap<String, String>();
            List<String> lines = PubUtil.readLine(CONFIG_FILE);
            String current = "";
            for (String line : lines == null ? List.<String>of() : lines) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = line.substring(1, line.length() - 1).trim();
                } else if (line.contains("=") && !line.startsWith("#") && !line.startsWith(";")) {
                    int i = line.indexOf('=');
                    // Splits on the first =, so a=b=c gives key a and value b=c. A repeated key
                    // keeps its last value, and lines before any section get keys with an empty
                    // section.
                    values.put(current + "." + line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
        }
        return values.get(section + "." + key);
    }
}
