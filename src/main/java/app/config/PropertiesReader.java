/*
 * Parses a simple INI-like text file into static per-section Properties maps, which getValue then
 * queries. load replaces the whole map and feeds each line to parseLine. parseLine either opens a
 * new section and makes it the current target, or, when a section is open, stores a key/value pair
 * split at the first '='. Because the state is static, a second load discards earlier results.
 * getValue called before any load throws NullPointerException, because sections starts null.
 */
package app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

/**
 * 读取自定义Ini文件配置类
 */
public class PropertiesReader {
    /**
     * - HashMap<String, Properties> sections
     * 这是一个哈希映射，存储了多个配置段（section）。每个配置段是一个 Properties 对象，对应于读取的 properties 文件中的一个段。
     * 其中，String 是段的名称，Properties 是一个键值对集合，表示该段的配置项。
     * - Properties currentSection
     * 用于存储当前正在解析的配置段。它会在读取到新的段时更新。
     */
    public static HashMap<String, Properties> sections;
    /**
     * load does not reset this field. Property lines that come before the first header of a later
     * file go into the section left over from the previous load, which is no longer in the map.
     */
    public static Properties currentSection;

    /**
     * 获取指定section属性值
     *
     * @param propertyName 属性key
     * @param sectionName  section名称
     * @return section中的属性key对应值
     */
    public static String getValue(String propertyName, String sectionName) {
        // A missing section and a missing key both give null, so callers cannot tell them apart.
        if (!sections.containsKey(sectionName)) {
            return null;
        }
        if (!sections.get(sectionName).containsKey(propertyName)) {
            return null;
        }
        // Stored values are always trimmed Strings from parseLine, so String.valueOf returns them
        // as they are.
        return String.valueOf(Objects.requireNonNull(sections.get(sectionName)).get(propertyName));
    }

    /**
     * 将给定的line字符串解析为section或者property
     *
     * @param line 解析
     */
    public static void parseLine(String line) {
        // 去除空格
        line = line.trim();
        // If a section name appears twice, the later header replaces the earlier Properties in the
        // map, and keys read under the first header are lost.
        if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
            String sectionName = line.replaceFirst(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 132));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 95)) && currentSection != null) {
            // 使用 = 符号进行分割
            int separatorIndex = line.indexOf('=');
            // The split uses the first '=', so "a=b=c" gives the key "a" and the value "b=c"; the
            // key and value are both trimmed.
            String propertyName = line.substring(0, separatorIndex).trim();
            String propertyValue = line.substring(separatorIndex + 1).trim();
            // A repeated key in the same section overwrites the earlier value. Lines that match
            // neither pattern, or property lines before any section is open, are ignored.
            currentSection.put(propertyName, propertyValue);
        }
    }

    /**
     * 读取指定文件
     *
     * @param file 指定文件
     * @throws IOException 读取异常
     */
    public static void load(File file) throws IOException {
        // The map is replaced before the file is opened, so even a failed open leaves an empty,
        // non-null map.
        sections = new HashMap<>();
        FileInputStream fileInputStream = new FileInputStream(file);
        // No charset is given, so the platform default charset decodes the file.
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        while ((line = br.readLine()) != null) {
            parseLine(line);
        }
        fileInputStream.close();
    }

}
