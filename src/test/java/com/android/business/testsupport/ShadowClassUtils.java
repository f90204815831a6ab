/*
 * Replaces ARouter's `ClassUtils` under Robolectric so that its route scan lists classes from the
 * JVM class path. For each class path entry that is a directory or a `.jar`, it collects the
 * `.class` files directly in the package's folder. It returns their fully qualified names;
 * subpackages and other files are left out.
 */
package com.android.business.testsupport;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Robolectric has no dex files, so ARouter's route scan lists the classes of a package from the JVM class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // The `surefire.test.class.path` property is used when it is set, with `java.class.path`
        // as the fallback.
        String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // For example, "com.x.routes" gives the prefix "com/x/routes/".
        String prefix = packageName.replace('.', '/') + "/";
        Set<String> names = new HashSet<>();
        for (String entry : path.split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                // Only direct children of the package folder are listed. `listFiles` gives null
                // when the folder does not exist in this entry.
                File[] classes = new File(file, prefix).listFiles();
                if (classes != null) {
                    for (File c : classes) {
                        add(names, prefix + c.getName());
                    }
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        // A '/' after the prefix means the entry is in a subpackage, so it is
                        // skipped.
                        if (name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0) {
                            add(names, name);
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String file) {
        if (file.endsWith(".class")) {
            // Strips the six characters of ".class" and turns slashes into dots, so
            // "com/x/routes/A.class" becomes "com.x.routes.A". Subdirectory names are dropped here
            // because they lack the suffix.
            names.add(file.substring(0, file.length() - 6).replace('/', '.'));
        }
    }
}
