package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's dispatcher: walks the registered tree one typed word at a time and runs the
 * command that the last word reaches.
 */
public final class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = root;
		words:
		for (String word : input.trim().split(" +")) {
			for (ArgumentBuilder<S, ?> child : node.getArguments()) {
				// The first child that takes the word wins; Brigadier compares all children's
				// parses.
				if (child.parse(word, arguments)) {
					node = child;
					continue words;
				}
			}
			throw new CommandSyntaxException("Unknown command word: " + word);
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
