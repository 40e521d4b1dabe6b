package com.fenreren.generator.zenroRa;

/**
 * Marks the classes that define or use the generator error codes.
 */
public interface ErrorConstants {
}
