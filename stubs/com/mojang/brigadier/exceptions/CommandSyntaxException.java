package com.mojang.brigadier.exceptions;

/**
 * Stand-in for Brigadier's rejection of a typed command; its message says what is wrong.
 */
public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
