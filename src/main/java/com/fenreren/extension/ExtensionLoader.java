package com.fenreren.extension;

import com.common.collection.ObjectArray;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Instantiates the extensions declared by properties files on the class path.
 */
public class ExtensionLoader {

	/**
	 * Every resource <code>resourceName</code> that the context class loader (else the loader of
	 * this class) sees is a properties file whose
	 * <code>property</code> value is a suffix: the class <code>classPrefix + suffix</code> is
	 * instantiated with its no-argument constructor. A declaration that cannot be read or
	 * instantiated is skipped.
	 * @return the instances
	 */
	public static ObjectArray buildInstances(String classPrefix, String resourceName, String property) {
		ObjectArray instances = new ObjectArray();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ExtensionLoader.class.getClassLoader();
		}
		try {
			Enumeration<URL> resources = loader.getResources(resourceName);
			while (resources.hasMoreElements()) {
				Properties properties = new Properties();
				try (InputStream in = resources.nextElement().openStream()) {
					properties.load(in);
					String suffix = properties.getProperty(property);
					if (suffix != null) {
						instances.add(Class.forName(classPrefix + suffix.trim(), true, loader).getDeclaredConstructor().newInstance());
					}
				} catch (Exception e) {
					// skipped
				}
			}
		} catch (java.io.IOException e) {
			// no resource
		}
		return instances;
	}
}
