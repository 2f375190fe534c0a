package com.epages.product.attribute.entry;

import javax.annotation.concurrent.Immutable;

/**
 * A public path or URL of a file; equal when the paths are equal.
 */
@Immutable
public final class FilePath {

	private final String path;

	public FilePath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return path;
	}

	@Override
	public int hashCode() {
		// A null path is allowed; it hashes to 0 and equals another null path.
		return path == null ? 0 : path.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FilePath && java.util.Objects.equals(path, ((FilePath) obj).path);
	}
}
