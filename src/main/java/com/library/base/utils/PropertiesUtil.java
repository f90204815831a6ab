/*
 * Loads assets/config.properties on the first call and answers keys from it; getProperty gives
 * null for a key that is absent.
 */
package com.library.base.utils;

import com.library.base.AppInit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads assets/config.properties once.
 */
public class PropertiesUtil {
    private static Properties properties;

    public static synchronized String getPropertiesData(String key) {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = AppInit.getContext().getAssets().open("config.properties")) {
                loaded.load(in);
                // The field is set only after a full load, so a failed read returns null for this
                // call and the next call tries the read again.
                properties = loaded;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return properties.getProperty(key);
    }
}
