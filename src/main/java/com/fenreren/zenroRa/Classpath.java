/*
 * Abstract base for a source of named resources rooted at one file, such as a directory or a jar.
 * Subclasses decide whether a name exists, how it is displayed, how to open it as a stream and how
 * to list names. This class builds whole-resource loading on top of getInputStream. The listing
 * methods route through one protected list method, whose flag picks packages or other entries.
 */
package com.fenreren.zenroRa;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class Classpath  {

    protected File file;

    public Classpath(File file) {
        // Stored absolute so that toString and the subclasses' path arithmetic do not depend on
        // the working directory.
        this.file = file.getAbsoluteFile();
    }

    public File getFile() {
        return file;
    }

    public abstract boolean exists(String classpathFilename);

    public abstract String toStringFilename(String classpathFilename);

    public byte[] load(String classpathFilename) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        InputStream is = getInputStream(classpathFilename);
        if (is!=null) {
            // 512 KiB read buffer; the output stream grows from 1 KiB as needed.
            byte[] buff = new byte[1024*512];
            int read;
            try {
                while ((read = is.read(buff)) != -1) {
                    baos.write(buff, 0, read);
                }
            }
            catch (EOFException e) {
                // keep the bytes read so far
            }
            catch (IOException e) {
                // Any read failure other than EOFException discards the partial bytes and reports
                // failure as null, the same as a missing resource.
                return null;
            }
            finally {
                try {
                    is.close();
                }
                catch (Exception e) {}
            }
            // Runs after the finally block has closed the stream.
            return baos.toByteArray();
        }
        return null;
    }

    public abstract InputStream getInputStream(String classpathFilename);

    public String[] listPackages(NameFilter filter) {
        return list(filter, true);
    }

    public String[] list(NameFilter filter) {
        return list(filter, false);
    }

    protected abstract String[] list(NameFilter filter, boolean packagesOnly);

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return file.getAbsolutePath();
    }
    
}
