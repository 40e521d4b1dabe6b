/*
 * Serves resources stored as entries of a jar file. Every call opens the jar afresh and scans its
 * entries in order for a name that matches exactly. A found stream is wrapped in
 * ZipEntryInputStream, so the jar stays open until the caller closes that stream. Listing passes
 * entry names to the caller's NameFilter. Errors while opening or scanning are absorbed, so a call
 * yields null, false or the names gathered so far.
 */
package com.fenreren.zenroRa;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarClasspath extends Classpath {

    public JarClasspath(File file) {
        super(file);
    }

    @Override
    public String toStringFilename(String classpathFilename) {
        return file.getAbsolutePath()+'['+classpathFilename+']';
    }

    @Override
    public InputStream getInputStream(String classpathFilename) {
        JarFile jarFile = null;
        try {
            // The false argument turns off signature verification while reading entries.
            jarFile = new JarFile(file, false);
            Enumeration it = jarFile.entries();
            while(it.hasMoreElements()) {
                JarEntry je = (JarEntry) it.nextElement();
                // Directory entries never match, so only file resources can be opened.
                if (!je.isDirectory()) {
                    String classname = je.getName();
                    if (classname.equals(classpathFilename)) {
                        // The JarFile is deliberately left open here. Closing the returned wrapper
                        // closes both the entry stream and the jar.
                        return new ZipEntryInputStream(jarFile, jarFile.getInputStream(je));
                    }
                }
            }
            jarFile.close();
            return null;
        }
        catch (Exception e) {
            try {
                jarFile.close();
            }
            catch (Exception e1) {}
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.fenreren.zenroRa.Classpath#list(com.fenreren.zenroRa.NameFilter, boolean)
     */
    @Override
    protected String[] list(NameFilter filter, boolean packagesWanted) {
        ArrayList x_classes = new ArrayList();
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(file, false);
            Enumeration it = jarFile.entries();
            while(it.hasMoreElements()) {
                JarEntry entry = (JarEntry) it.nextElement();
                // Keeps directory entries when packages are wanted, and non-directory entries
                // otherwise.
                if (packagesWanted!=entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // Jar directory entries end in '/'; for example "com/x/" is listed as "com/x",
                // matching the directory implementation's names.
                if (name.endsWith("/")) {
                    name = name.substring(0, name.length()-1);
                }
                boolean accept;
                try {
                    accept = filter.accept(name);
                }
                catch (ListAbortException e) {
                    // Abort from the filter stops the scan; the finally block still closes the
                    // jar, and the names gathered so far are returned.
                    break;
                }
                catch (Throwable r) {
                    // Any other filter failure rejects only this entry.
                    accept = false;
                }
                if (accept) {
                    x_classes.add(name);
                }
            } 
        }
        catch (Exception e) {
        }
        finally {
            if (jarFile!=null) {
                try {
                    jarFile.close();
                }
                catch (IOException ioe) {}
            }
        }
        return (String[]) x_classes.toArray(new String[x_classes.size()]);
    }

    /* (non-Javadoc)
     * @see com.fenreren.zenroRa.Classpath#exists(java.lang.String)
     */
    @Override
    public boolean exists(String classpathFilename) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(file, false);
            Enumeration it = jarFile.entries();
            while(it.hasMoreElements()) {
                JarEntry je = (JarEntry) it.nextElement();
                if (!je.isDirectory()) {
                    String classname = je.getName();
                    // Only non-directory entries whose full name matches exactly count. An
                    // unreadable jar reports false.
                    if (classpathFilename.equals(classname)) {
                        return true;
                    }
                }
            } 
            return false;
        }
        catch (Exception e) {
            return false;
        }
        finally {
            if (jarFile!=null) {
                try {
                    jarFile.close();
                }
                catch (IOException ioe) {}
            }
        }
    }

}
