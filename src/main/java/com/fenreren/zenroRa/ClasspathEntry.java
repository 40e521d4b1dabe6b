package com.fenreren.zenroRa;

import java.io.InputStream;

/**
 * A classpath entry, i.e. a classpath + a classpath filename.
 *
 */
public class ClasspathEntry {

    /** The classpath. */
    public Classpath classpath;
    
    /** The entry. */
    public String entry;
    
    /**
     * Instantiates a new classpath entry.
     *
     * @param classpath the classpath
     * @param entry the entry
     */
    public ClasspathEntry(Classpath classpath, String entry) {
        this.classpath = classpath;
        this.entry     = entry;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The format depends on the classpath kind, for example "dir/entry" or "file.jar[entry]".
        return classpath.toStringFilename(entry);
    }

    /**
     * Loads a classpath entry into a byte array.
     *
     * @return the byte[]
     */
    public byte[] load() {
        // Null when the entry cannot be opened or a read fails.
        return classpath.load(entry);
    }
    
    /**
     * Gets the input stream.
     *
     * @return the input stream
     */
    public InputStream getInputStream() {
        // May be null. The caller must close the stream; for a jar this also releases the jar
        // file.
        return classpath.getInputStream(entry);
    }
    
}
