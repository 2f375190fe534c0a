package com.epages.product;

import com.google.common.base.Joiner;

/**
 * A path of object aliases, e.g. "Categories/Clothes/Shirts".
 */
public final class Ep6ObjectPath {

	private final String[] aliases;

	public Ep6ObjectPath(String... aliases) {
		this.aliases = aliases;
	}

	@Override
	public String toString() {
		// Null aliases print as "null" instead of throwing.
		return Joiner.on('/').useForNull("null").join(aliases);
	}
}
