package com.epages.product.attribute.entry;

/**
 * Helpers for file paths.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Replaces every character that is not a letter, digit, '-', '_' or '.' by '_', so that the
	 * name is one safe path segment; null stays null.
	 */
	public static String convertPathChars(String name) {
		// Worked: "my file/a.jpg" gives "my_file_a.jpg". Letters outside A to Z are replaced as
		// well.
		return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
