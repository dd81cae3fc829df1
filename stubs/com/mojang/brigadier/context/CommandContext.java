package com.mojang.brigadier.context;

import java.util.Map;

/**
 * Stand-in for Brigadier's command context: the source and the parsed argument values.
 */
public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
	public <V> V getArgument(String name, Class<V> type) {
		// A missing name gives null here; Brigadier throws.
		return type.cast(arguments.get(name));
	}
}
