/*
 * Checks how the error handler shows the code behind an error: a "(line N of file)" header, the
 * text of that line and a caret row under the start-to-stop range. Tabs are copied into the caret
 * row and carriage returns are dropped. Out-of-range and null sources are covered too. The last
 * test queues a warning and an error, prints them numbered and checks that printing empties the
 * queue.
 */
package com.fenreren.fontgenC.fontgenB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.generator.zenroRa.GeneratorError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ErrorHandlerTest {
	private final ErrorHandler handler = new ErrorHandler();

	private String piece(String source, int start, int stop) {
		return handler.faultyPieceOfCode(start, stop, source.toCharArray(), "f");
	}

	@Test
	void faultyPieceShowsLineAndCaret() {
		assertEquals("(line 1 of f)\nab\n^", piece("ab\ncd", 0, 0));
		assertEquals("(line 2 of f)\ncd\n ^", piece("ab\ncd", 4, 4));
		// Stop is inclusive: offsets 3 to 4 cover "cd" and give two carets.
		assertEquals("(line 2 of f)\ncde\n^^", piece("ab\ncde\nx", 3, 4));
		// an inverted range shows its start
		assertEquals("(line 2 of f)\ncd\n^", piece("ab\ncd", 3, 1));
	}

	@Test
	void faultyPieceKeepsTabsAndDropsCarriageReturns() {
		assertEquals("(line 1 of f)\n\tab\n\t^", piece("\tab", 1, 1));
		// Index 2 is the carriage return, which gets no caret, so the range 0 to 2 shows only two.
		assertEquals("(line 1 of f)\nab\n^^", piece("ab\r\ncd", 0, 2));
		assertEquals("(line 2 of f)\ncd\n ^", piece("ab\r\ncd", 5, 5));
	}

	@Test
	void faultyPieceOutOfRange() {
		assertEquals("(line 1 of f)\n..........", piece("ab", 5, 5));
		// A negative start gives an empty piece, not a line header.
		assertEquals("", piece("ab", -1, 3));
		assertEquals("(in f)", handler.faultyPieceOfCode(0, 0, null, "f"));
	}

	@Test
	void outputErrorPrintsThenClears() {
		handler.addNoFile(GeneratorError.newError(-1, -1, true).nothingToDo());
		// A warning alone does not count as an error.
		assertFalse(handler.hasError());
		// Later errors are shown against this text and name. Offset 2 of "x:y" is the 'y', hence
		// two spaces before the caret.
		handler.errorSource("x:y".toCharArray(), "list");
		handler.add(GeneratorError.newError(2, 2, false).cannotCreateOutputFile("out.bin"));
		assertTrue(handler.hasError());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(handler.outputError(new PrintStream(out, true)));
		assertEquals("1 : RESGEN WARNING :\nNothing to convert!\n\n"
				+ "2 : RESGEN ERROR :\nCould not create the output file (out.bin).\n(line 1 of list)\nx:y\n  ^\n", out.toString().replace("\r", ""));
		// outputError empties the queue, so a second call has nothing to print and returns false.
		assertFalse(handler.hasError());
		assertFalse(handler.outputError(new PrintStream(new ByteArrayOutputStream())));
	}
}
