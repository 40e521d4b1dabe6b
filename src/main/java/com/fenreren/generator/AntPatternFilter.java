/*
 * Wraps an Ant pattern set as a name matcher, converting its include and exclude globs once, when
 * the filter is built.
 */
package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

public class AntPatternFilter extends PatternFilter {
	PatternSet patternSet;

	public AntPatternFilter(PatternSet patternSet) {
		this.patternSet = patternSet;
		initPatterns(patternSet);
	}

	/**
	 * Converts the include and exclude patterns of the given set.
	 */
	private void initPatterns(PatternSet patternSet) {
		// Both pattern lists are resolved against the set's own project.
		includes = convert(patternSet.getIncludePatterns(patternSet.getProject()));
		excludes = convert(patternSet.getExcludePatterns(patternSet.getProject()));
	}
}
