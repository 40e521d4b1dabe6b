package com.fenreren.microui.generators.extension;

/** A plug-in of the tests that implements no screen interface. */
public class MicroUIGeneratorExtensionNotAScreen {
}
