/*
 * Checks the command-line option parser and the progress indicator. The options tests count
 * verbosity levels, read options that take a value, record unknown names through an overridden
 * hook and stop at help. The progress test splits one of two top tasks into four sub-tasks and
 * follows the percentage as they finish.
 */
package com.fenreren.fontgenC;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.generator.fontgenC.GeneratorOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoreTest {

	static class RecordingOptions extends GeneratorOptions {
		/**
		 * Collects every name passed to unknownOption, so the test can assert which arguments went
		 * unrecognised.
		 */
		final List<String> unknown = new ArrayList<>();

		@Override
		public void unknownOption(String argName) {
			unknown.add(argName);
		}
	}

	@Test
	void optionsParseLevelsValuesAndUnknownNames() {
		RecordingOptions options = new RecordingOptions();
		assertTrue(options.setOptionsFrom(new String[] { "-verboseee", "-list", "a.list", "-foo", "-pathSeparator", ";", "-classpath" }));
		// The level is the count of e's after "verbos": "-verboseee" has three and gives 3.
		assertEquals(3, options.verboseLevel);
		assertEquals("a.list", options.list);
		assertEquals(';', options.pathSeparator);
		// "-foo" takes "-pathSeparator" for nothing: unknown, and the final name has no value
		assertEquals(List.of("-foo", "-classpath"), options.unknown);
		assertNull(options.classpath);

		options.setOptionsFrom(new String[] { "-verboseeeeeeeee" });
		assertEquals(9, options.verboseLevel);
	}

	@Test
	void helpStopsParsing() {
		RecordingOptions options = new RecordingOptions();
		// Parsing stops at -h and returns false, so the "-list" after it is never read.
		assertFalse(options.setOptionsFrom(new String[] { "-h", "-list", "b.list" }));
		assertNull(options.list);
		assertFalse(options.setOptionsFrom(new String[] { "-help" }));
	}

	@Test
	void progressCountsNestedTasks() {
		ProgressIndicator progress = new ProgressIndicator(2);
		assertEquals(0, progress.currentPercentDone());
		progress.setNbSubTasks(4);
		progress.subTaskDone();
		progress.subTaskDone();
		// The first of two tasks is worth 50%, and two of its four sub-tasks are done: 2/4 × 50 =
		// 25.
		assertEquals(25, progress.currentPercentDone());
		progress.subTaskDone();
		progress.subTaskDone();
		assertEquals(50, progress.currentPercentDone());
		// the finished child hands over to its parent
		progress.subTaskDone();
		assertEquals(50, progress.currentPercentDone());
		progress.subTaskDone();
		assertEquals(100, progress.currentPercentDone());
	}
}
