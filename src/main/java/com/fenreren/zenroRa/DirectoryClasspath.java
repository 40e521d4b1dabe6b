/*
 * Serves resources as files under a root directory. Resource names are paths relative to that root
 * with '/' separators. Listing walks the whole tree recursively and passes each candidate name to
 * the caller's NameFilter.
 */
package com.fenreren.zenroRa;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DirectoryClasspath extends Classpath {

    public DirectoryClasspath(File file) {
        super(file);
    }

    @Override
    public boolean exists(String classpathFilename) {
        File f = new File(file, classpathFilename);
        return f.exists();
    }

    @Override
    public String toStringFilename(String classpathFilename) {
        // '/' is used regardless of platform, matching the separator in resource names.
        return file.getAbsolutePath()+'/'+classpathFilename;
    }

    @Override
    public InputStream getInputStream(String classpathFilename) {
        try {
            return new FileInputStream(new File(file, classpathFilename));
        }
        catch (IOException e) {
            // A missing or unreadable file yields null, which load treats as not found.
            return null;
        }
    }

    @Override
    public String[] list(NameFilter filter, boolean packagesOnly) {
        ArrayList x_res = new ArrayList();
        try {
            collect(file, filter, packagesOnly, x_res);
        } catch (ListAbortException e) {
        }
        return (String[]) x_res.toArray(new String[x_res.size()]);
    }

    private void collect(File dir, NameFilter filter, boolean packagesOnly, ArrayList x_res) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, and that subtree
        // contributes nothing.
        if (files==null) {
            return;
        }
        for (int i=0; i<files.length; i++) {
            // The flag selects directories when listing packages and files otherwise. Recursion
            // below still descends into every directory either way.
            if (packagesOnly==files[i].isDirectory()) {
                // Strips the root path plus one separator; for root /r and file /r/a/B.class the
                // name is "a/B.class".
                String name = files[i].getAbsolutePath().substring(file.getAbsolutePath().length()+1).replace(File.separatorChar, '/');
                boolean accept;
                try {
                    accept = filter.accept(name);
                }
                catch (ListAbortException e) {
                    throw e;
                }
                catch (Throwable r) {
                    accept = false;
                }
                if (accept) {
                    x_res.add(name);
                }
            }
            if (files[i].isDirectory()) {
                collect(files[i], filter, packagesOnly, x_res);
            }
        }
    }

}
