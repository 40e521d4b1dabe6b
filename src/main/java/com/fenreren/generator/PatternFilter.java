/*
 * Matches names against include and exclude globs that convert compiles into regular expressions;
 * an exclusion wins over any inclusion, and a name matching no include is rejected.
 */
package com.fenreren.generator;

import java.util.regex.Pattern;

/**
 * Convert the include/exclude designed in the platform
 * into a convenient format.
 * 
 */
public class PatternFilter implements com.fenreren.generator.fontgenC.NameMatcher {
	/**
	 * Included patterns
	 */
	protected Pattern[] includes;
	/**
	 * Excluded patterns
	 */
	protected Pattern[] excludes;
	
	/**
	 * Converts glob patterns into regular expressions with simple replacements.
	 * @param pattern
	 * @return
	 */
	protected Pattern[] convert(String[] pattern) {
		Pattern[] patterns = null;
		if (pattern != null) {
			int i = pattern.length;
			patterns = new Pattern[i];
			
			while (--i >= 0) {
				String globPattern = pattern[i];
				StringBuilder stringBuilder = new StringBuilder();
				char[] chars = globPattern.toCharArray();
				int j = -1;
				for (int l = chars.length ; ++j < l ; ) {
					char c = chars[j];
					if (c == '?') {
						stringBuilder.append('.');
					} else if (c == '*') {
						if (j + 1 < l && chars[j + 1] == '*') {
							stringBuilder.append(".*");
						} else {
							stringBuilder.append("[^/]*");
						}
					} else {
						// Every other character is quoted, so regex metacharacters such as '.'
						// match only themselves.
						stringBuilder.append(Pattern.quote(String.valueOf(c)));
					}
				}
				
				patterns[i] = Pattern.compile(stringBuilder.toString());
			}
		} else {
			// A null list yields an empty array, which matches nothing.
			patterns = new Pattern[0];
		}
		return patterns;
	}
	
	@Override
	public boolean matches(String s) {
		if (excludes != null) {
			for (Pattern pattern : excludes) {
				if (pattern.matcher(s).matches()) {
					return false;
				}
			}
		}
		if (includes != null) {
			for (Pattern pattern : includes) {
				if (pattern.matcher(s).matches()) {
					return true;
				}
			}
		}
		// Reached when no include matched, which includes the case where includes is null or
		// empty.
		return false;
	}
	
}
