/*
 * Static helpers that turn a delimited classpath string into Classpath objects and join path
 * elements back together. loadClasspath(String, char) splits the string, drops empty parts and
 * hands the rest to loadClasspath(String[]). That method keeps only parts that exist on disk,
 * choosing the jar or directory implementation for each.
 */
package com.fenreren.zenroRa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClasspathUtils {

    /**
     * Joins without a trailing separator; for example ["a","b"] with ":" gives "a:b", and an empty
     * array gives "".
     */
    public static String joinElements(String[] classpath, String separatorCharacter) {
        StringBuilder result = new StringBuilder();
        int lastElement = classpath.length-1;
        for (int i=0; i<lastElement; i++) {
            result.append(classpath[i]).append(separatorCharacter);
        }
        if (lastElement>=0) {
            result.append(classpath[lastElement]);
        }
        return result.toString();
    }

    public static Classpath[] loadClasspath(String stringClasspath, char pathDelimiter) {
        String[] classpathParts = splitAndRemoveEmpty(stringClasspath, pathDelimiter);
        return loadClasspath(classpathParts);
    }

    public static String[] splitAndRemoveEmpty(String s, char separator) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // strings. For "a::b:" split on ':' the result is ["a","","b"], and removeEmpty then gives
        // ["a","b"].
        return removeEmpty(s.split(String.valueOf(separator)));
    }

    private static boolean isJar(String part) {
        return part.endsWith(".jar");
    }

    public static Classpath[] loadClasspath(String[] classpathParts) {
        List x_classpath = new ArrayList();
        for (int i=0; i<classpathParts.length; i++) {
            File part = new File(classpathParts[i]);
            // Parts that do not exist are skipped silently.
            if (part.exists()) {
                Classpath classpath;
                // The ".jar" suffix is tested before isDirectory, so any existing path with that
                // suffix becomes a JarClasspath. Existing plain files without it are skipped.
                if (isJar(classpathParts[i])) {
                    classpath = new JarClasspath(part);
                }
                else {
                    if (part.isDirectory()) {
                        classpath = new DirectoryClasspath(part);
                    }
                    else {
                        continue;
                    }
                }
                x_classpath.add(classpath);
            }
        }
        return (Classpath[]) x_classpath.toArray(new Classpath[x_classpath.size()]);
    }

    private static String[] removeEmpty(String[] strings) {
        int i_dst;
        int items_count = 0;
        for (int i=0; i<strings.length; i++) {
            if (strings[i].length()!=0) {
                items_count++;
            }
        }

        // When nothing is empty, the input array itself is returned rather than a copy.
        if (items_count==strings.length) {
            return strings;
        }
        else {
            String[] result = new String[items_count];
            for (int i=i_dst=0; i<strings.length; i++) {
                if (strings[i].length()!=0) {
                    result[i_dst++] = strings[i];
                }
            }
            return result;
        }
    }

}
