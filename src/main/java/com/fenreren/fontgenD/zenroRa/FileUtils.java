package com.fenreren.fontgenD.zenroRa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * File utilities.
 */
public class FileUtils {

	/**
	 * The class-name methods strip this many characters from the end of each ".class" name.
	 */
	private static final String CLASS_EXTENSION = ".class";
	private static int classExtensionLength     = CLASS_EXTENSION.length();

	/**
	 * Copies with no CVS filtering.
	 */
	public static void copyRecursiveTo(String sourcePath, String destinationPath) {
		copyRecursiveTo(sourcePath, destinationPath, false);
	}

	/**
	 * Copies a file or directory tree. Existing destination files are overwritten, and an existing
	 * destination directory is merged into. A failure throws a RuntimeException, and files copied
	 * before it stay in place.
	 */
	public static void copyRecursiveTo(   String  sourcePath, 
			                              String  destinationPath, 
			                              boolean filterCVS) {
		sourcePath      = replaceSeparator(sourcePath);
		destinationPath = replaceSeparator(destinationPath);

		File sourceFile = new File(sourcePath); 

		if (filterCVS && sourcePath.endsWith("CVS") || sourcePath.equals(".cvsignore")) {
			return;
		}
		
		if (sourceFile.isDirectory()) { 
			if (filterCVS) {
				// We do not copy CVS directories
				if (sourcePath.endsWith("CVS")) {
					return;
				}
			}
			
			File destFile = new File(destinationPath);
			if (destFile.exists()) {
				if (!destFile.isDirectory()) {
					// A directory cannot be copied onto an existing plain file.
					throw new RuntimeException("Failed in copy "+sourceFile+" in "+destinationPath);
				}
			} else {
				destFile.mkdir();
			}
			
			File[] files = sourceFile.listFiles();
	        int i = files.length;
	        // Children are visited from last to first. The order does not matter because each
	        // child goes to its own destination path.
	        while (--i >= 0) {
	        	File file = files[i];
				copyRecursiveTo(sourcePath      + File.separatorChar + file.getName(),
				                destinationPath + File.separatorChar + file.getName(), 
				                filterCVS);
	        }

		} else {
			
			// We do not copy these files
			if (filterCVS && sourcePath.endsWith(".cvsignore")) {
				return;
			}
			
			File destFile = new File(destinationPath); 
			File destParentFile = destFile.getAbsoluteFile().getParentFile();
			// Creates the destination's parent directories first, so a single file can be copied
			// into a tree that does not exist yet.
			destParentFile.mkdirs();
			// OK, now copy the file
			boolean re = copy(sourceFile, destFile);
			if (!re) {
				throw new RuntimeException("Failed in copy "+sourceFile+" in "+destinationPath);
			}
		}
	}

	/**
	 * Replace all the occurence of '/' in s by the 
	 * one the current OS uses. This method only
	 * replaces the character if the File.separatorChar
	 * is not '/'
	 * 
	 * @param s
	 * @return
	 */
	public static String replaceSeparator(String s) {
		if (File.separatorChar == '/') {
			return s;
		}

		return s.replace('/', File.separatorChar);
	}

	/**
	 * Copies a simple file onto another one.
	 * <b>This method assumes you are copying two
	 * simple files</b>.
	 * @param f1 the file to copy
	 * @param f2 the destination file
	 * @return true if the operation succeeded
	 */
	public static boolean copy(File f1, File f2) {
		boolean re = false;
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			// If the destination file exists, delete it first
			if (f2.exists()) {
				// The delete result is not checked. FileOutputStream then truncates whatever
				// remains.
				f2.delete();
			}
				
			is = new FileInputStream(f1);
			os = new FileOutputStream(f2);
			// The buffer is 0x80000 = 524288 bytes (512 KiB).
			byte buffer[] = new byte[0x80000];
			int in;
			while ((in = is.read(buffer)) != -1){ 
				os.write(buffer, 0, in);
			}
			
			re = true;
		} catch (IOException ioe) {
		} finally {
			if (is != null ) {
				try {
					is.close();
				} catch (IOException e) {}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {}
			}
		}
		return re;
	}

	/**
	 * Performs a recursive "rm".
	 * @param file
	 */
	public static void rmRecursively(File file) {
		// If it is a directory, performs 'rm'
		if (file.isDirectory()) {
			File[] f = file.listFiles();
			// listFiles returns null when the directory cannot be read. Its children are then
			// skipped.
			if (f != null) {
		        int i = f.length;
		        while (--i >= 0) {
		        	rmRecursively(f[i]);
		        }
			}
		}
		// Don't check if the file has been deleted
		file.delete();
	}
	
	/**
	 * Clears (delete the content) the given directory.
	 * @param path
	 */
	public static void clearDirectory(String path) {
		path = replaceSeparator(path);         
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			int i = files.length;
			while (--i >= 0) {
				File file = files[i];
				rmRecursively(file);
			}
		}
	}	

	/**
	 * Removes CVS directories in the given path recursively.
	 * @param path
	 */
	public static void cleanCVSdirectories(String path) {
		File fileOrDir = new File(path);
		if (fileOrDir.isDirectory()) {
			if (fileOrDir.getName().equals("CVS")) {
				rmRecursively(fileOrDir);
			} else {
				File[] files = fileOrDir.listFiles();
				int i = files.length;
				while (--i >= 0) {
					cleanCVSdirectories(files[i].getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * Creates the full path of directories designed.
	 * For example if you give C:\foo1\foo2\foo3\ you will
	 * have foo1, foo2 and foo3 directories created.
	 * @param path the path of each directory to create.
	 */
	public static void createDirectoriesChain(String path) {
		File f = null;
		if ((f = new File(path)).exists()) {
			return;
		}
		String parent = f.getParent();
		if (parent != null) {
			createDirectoriesChain(parent);
		}
		f.mkdir();
	}

	/**
	 * Behave like <code>listAllFilesRecursively(String, null)</code>
	 * Note that this method ignore directories.
	 * @param parent the parent directory name
	 * @return File[]
	 */
	public static File[] listAllFilesRecursively(String parent) {
		ArrayList res = listAllFilesRecursively(parent, null);
		File[] files = new File[res.size()];
		res.toArray(files);
		return files;
	}

	/**
	 * Returns a list of <code>java.io.File</code> that contains
	 * all the files recursively listed from the given parent directory.
	 * Note that this method ignore directories.
	 * @param parent the parent directory
	 * @param includes the regular expressions the file names must match,
	 * or <code>null</code> to keep all the files.
	 * @return a list of <code>java.io.File</code>
	 */
	public static ArrayList listAllFilesRecursively(String parent, String[] includes) {
		ArrayList res  = new ArrayList();
		File f = new File(parent);
		if (f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			int i = files.length;
			while (--i >= 0) {
				File file = files[i];
				if (file.isFile()) {
					if ((includes != null) && !matches(file.getName(), includes))
						continue;
					res.add(file);
				} else {
					res.addAll(listAllFilesRecursively(file.getAbsolutePath(), includes));
				}
			}
		} else { 
			throw new IllegalArgumentException("Wrong given path: " + parent);
		}
		return res;
	}
	
	/**
	 * Tells whether the given name matches at least one of the regular expressions.
	 * @param filename
	 * @param regexes
	 * @return
	 */
	public static boolean matches(String filename, String[] regexes) {
		int i = regexes.length;
		while (--i >= 0) {
			String regex = regexes[i];
			if (filename.matches(regex)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a list containing the name of the classes in the given
	 * directory. If patterns are given, only the classes matching one
	 * of them are returned.
	 * @param parent the directory to list (or a jar) recursively.
	 * @param includes the pattern the class must match
	 * @return
	 */
	public static ArrayList listAllClassesRecursively(String parent, String[] includes) {
		return listClassesInDirectory(parent, includes, new File(parent).getAbsolutePath().length());
	}
	
	/**
	 * WARNING if we give this method a JAR file, directories are not taken into account
	 * @param parent
	 * @param includes
	 * @param parentLength just the length of these kind of expression: f.getAbsolutePath().length();
	 * @return
	 */
	private static ArrayList listClassesInDirectory(String parent, String[] includes, int parentLength) {
		ArrayList res = new ArrayList();
		File f = new File(parent);
		if (f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			int i = files.length;
			while (--i >= 0) {
				File file = files[i];
				if (file.isFile()) {
					String absolutePath = file.getAbsolutePath();
					if (absolutePath.endsWith(CLASS_EXTENSION)) {
						// The +1 skips the separator that follows the root path.
						String className = absolutePath.substring(parentLength + 1, 
								absolutePath.length() - classExtensionLength).replace(
										File.separatorChar, '.');
						if ((includes != null) && 
								!matches(className, includes))
							continue;
						res.add(className);
					}
				} else if (file.isDirectory()) {
					res.addAll(listClassesInDirectory(file.getAbsolutePath(), includes, parentLength));
				}
			}
		} else {
			// Anything other than an existing directory must be an existing ".jar" file. In that
			// case parentLength is not used.
			if (!f.exists() || !f.getName().endsWith(".jar")) {
				throw new IllegalArgumentException("Bad given path: " + parent);
			}
			res.addAll(getJavaClassesInJar(f, includes));
		}
		return res;
	}

	/**
	 * Retrieves all classes contained into a Jar. 
	 * @param fileJar
	 * @param includes
	 * @return
	 */
	public static ArrayList getJavaClassesInJar(File fileJar, String[] includes) {
		ArrayList list = new ArrayList();
		JarFile jar = null;
		try {
			// The false argument turns off signature verification. Only entry names are read.
			jar = new JarFile(fileJar, false);
			Enumeration eEntries = jar.entries();
			while (eEntries.hasMoreElements()) {
				JarEntry entry = (JarEntry) eEntries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String filename = entry.getName();
				if (filename.endsWith(CLASS_EXTENSION)) {
					// Jar entry names always use '/', so "com/x/Y.class" gives "com.x.Y" whatever
					// the OS separator is.
					String className = filename.substring(0,
							filename.length() - classExtensionLength).replace('/', '.');
					if ((includes != null) && !matches(className, includes))
						continue;
					list.add(className);
				}
			}
		} catch (Exception e) {
			// Unreadable jar: return the classes collected so far
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (IOException e) {}
			}
		}
		return list;
	}
}
