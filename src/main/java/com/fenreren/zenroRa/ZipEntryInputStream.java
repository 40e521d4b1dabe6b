package com.fenreren.zenroRa;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * An InputStream for a ZIP or a JAR entry.
 *
 */
class ZipEntryInputStream extends InputStream {
    
    /**
     * All read, mark and skip calls are forwarded to this entry stream.
     */
    InputStream stream;

    /** The zip file. */
    private final ZipFile zipFile;

    /**
     * Instantiates a new zip entry input stream.
     *
     * @param zipFile the zip file
     * @param entry the entry
     */
    public ZipEntryInputStream(ZipFile zipFile, InputStream entry) {
        this.zipFile = zipFile;
        this.stream  = entry;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        return stream.read();
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#available()
     */
    @Override
    public int available() throws IOException {
        return stream.available();
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException {
        // This stream owns the ZipFile it came from. Closing it closes the entry stream first and
        // then the ZipFile.
        stream.close();
        zipFile.close();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // hashCode and equals are forwarded to the wrapped stream.
        return stream.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || stream.equals(obj);
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte[] b) throws IOException {
        return stream.read(b);
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Forwarding bulk reads keeps InputStream's default byte-by-byte loop out of the path.
        return stream.read(b, off, len);
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#reset()
     */
    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#skip(long)
     */
    @Override
    public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return stream.toString();
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#mark(int)
     */
    @Override
    public synchronized void mark(int readlimit) {
        stream.mark(readlimit);
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#markSupported()
     */
    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }
    
}
