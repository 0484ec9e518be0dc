/*
 * Reads upload settings once, when the class is first used, from upload.properties on the
 * classpath. A missing file leaves the table empty, so every lookup returns the caller's default;
 * a file that exists but cannot be read stops class loading with an IllegalStateException.
 */
package com.torbeto.edu.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Upload settings from upload.properties on the classpath; a missing file or key gives the
 * caller's default.
 */
public class PropertiesLoader {

    /**
     * Filled once by load() during class initialization and only read afterwards.
     */
    private static final Properties PROPERTIES = load();

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = PropertiesLoader.class.getResourceAsStream("/upload.properties")) {
            // getResourceAsStream returns null when the resource is absent, and that case is not
            // an error here.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("upload.properties cannot be read", e);
        }
        return properties;
    }

    public static String getValue(String key, String defaultValue) {
        return PROPERTIES.getProperty(key, defaultValue);
    }
}
