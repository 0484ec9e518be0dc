/*
 * Reads and rewrites the classpath resource /system.properties. Every getValue and getKey call
 * reloads the file from scratch with nothing cached. setValue opens the path of the resource's URL
 * as a file and writes every property back to it.
 */
package com.torbeto.edu.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 修改配置文件
 *
 */
public class PropertiesUtil {
    public static Properties readConfig() {
        Properties p = new Properties();
        InputStream in = null;
        try {
            in = PropertiesUtil.class.getResourceAsStream("/system.properties");
            // When the resource is absent, in is null and load throws. That is caught, so an empty
            // Properties comes back and getValue yields null.
            p.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;
    }

    /**
     * 通过key获取value
     *
     * @param key key
     * @return 返回值
     */
    public static String getValue(String key) {
        Properties properties = readConfig();
        return properties.getProperty(key);
    }

    /**
     * 读取相应key
     *
     * @param value value
     * @return key，未找到时返回空字符串
     */
    public static String getKey(String value) {
        Properties properties = readConfig();
        Enumeration<?> ens = properties.propertyNames();
        while (ens.hasMoreElements()) {
            String keyString = ens.nextElement().toString();
            // value must not be null. Properties iteration order is unspecified, so when several
            // keys share a value, any one of them may be returned.
            if (value.equals(properties.getProperty(keyString))) {
                return keyString;
            }
        }
        return "";
    }

    /**
     * 保存文件
     *
     * @param key   key
     * @param value value
     */
    public static void setValue(String key, String value) {
        FileInputStream in;
        String path = PropertiesUtil.class.getResource("/system.properties").getPath();
        Properties pro = new Properties();
        try {
            in = new FileInputStream(path);
            pro.load(in);
            in.close();
            Enumeration e = pro.propertyNames();
            while (e.hasMoreElements()) {
                String s = (String) e.nextElement();
                // Only a key already in the file is changed; an unknown key is never added, so
                // setValue with a new key leaves every value as it was.
                if (s.equals(key)) {
                    pro.setProperty(key, value);
                } else {
                    pro.setProperty(s, pro.getProperty(s));
                }
            }
            // Rewriting the file drops its original comments and ordering.
            try (FileOutputStream out = new FileOutputStream(path)) {
                pro.store(out, "描述信息");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
