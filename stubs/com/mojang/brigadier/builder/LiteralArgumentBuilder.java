package com.mojang.brigadier.builder;

import java.util.Map;

/**
 * Stand-in for Brigadier's literal node builder: takes only its own word.
 */
public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	private LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	@Override
	public boolean parse(String word, Map<String, Object> values) {
		return word.equals(literal);
	}

	@Override
	protected LiteralArgumentBuilder<S> getThis() {
		return this;
	}
}
