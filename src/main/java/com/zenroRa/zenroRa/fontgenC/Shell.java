package com.zenroRa.zenroRa.fontgenC;

import com.zenroRa.zenroRa.zenroRa.Engine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The shell: the lines of the script, then, unless only the script runs, the lines typed after
 * the prompt until the end of the input; each non-blank line goes to the engine.
 */
public class Shell {
	/** The stream of the prompt and messages. */
	public final PrintStream out;
	/** The stream of the errors. */
	public final PrintStream err;
	private final String prompt;
	/** The engine running the lines, set by the engine. */
	public Engine engine;

	public Shell(PrintStream out, PrintStream err, String prompt) {
		this.out = out;
		this.err = err;
		this.prompt = prompt;
	}

	/**
	 * Runs the script, then the typed lines.
	 */
	public void runShell() {
		final String script = engine.generator.script;
		if (script != null) {
			try (BufferedReader reader = new BufferedReader(new FileReader(script))) {
				runLines(reader, false);
			} catch (IOException e) {
				err.println("Cannot read the script " + script);
			}
		}
		if (!engine.generator.scriptForced) {
			try {
				runLines(new BufferedReader(new InputStreamReader(System.in)), true);
			} catch (IOException e) {
				err.println(e.getMessage());
			}
			out.println();
		}
	}

	private void runLines(BufferedReader reader, boolean prompted) throws IOException {
		String line;
		while (true) {
			if (prompted) {
				out.print(prompt);
				out.flush();
			}
			if ((line = reader.readLine()) == null) {
				return;
			}
			if (line.trim().length() != 0) {
				engine.execute(line);
			}
		}
	}
}
