package com.epages.commons.guid;

import java.io.Serializable;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

/**
 * Globally unique id of a shop object; equal when the values are equal.
 */
public final class GUID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	public GUID(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The hyphen-separated groups of the value joined by the separator, e.g. "A-B-C" gives "A/B/C".
	 */
	public String getAsPath(String separator) {
		// Empty groups are kept, so "A--B" with "/" gives "A//B".
		return Joiner.on(separator).join(Splitter.on('-').split(value));
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public int hashCode() {
		// The value must not be null for hashCode, equals and getAsPath.
		return value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GUID && value.equals(((GUID) obj).value);
	}
}
