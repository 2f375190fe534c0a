/*
 * Names an attribute by a string alone. Product builds a new one for each lookup, which finds
 * stored values because equality and hashing use the name only, null included.
 */
package com.epages.product.attribute.entry;

import javax.annotation.concurrent.Immutable;

/**
 * A key by name alone; equal when the names are equal.
 */
@Immutable
public final class SimpleKey implements AttributeKey {

	private final String key;

	public SimpleKey(String key) {
		this.key = key;
	}

	@Override
	public String getKeyName() {
		return key;
	}

	@Override
	public String toString() {
		return String.format("SimpleKey [key=%s]", key);
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0 and equals only another null name.
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SimpleKey && java.util.Objects.equals(key, ((SimpleKey) obj).key);
	}
}
