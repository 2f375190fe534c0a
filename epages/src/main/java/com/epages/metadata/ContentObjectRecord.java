/*
 * Immutable holder for one attribute row: class alias, attribute alias, value and language code.
 * The DAO fills language with null for unlocalized rows.
 */
package com.epages.metadata;

public class ContentObjectRecord {

	private final String className;
	private final String alias;
	private final String value;
	private final String language;

	public ContentObjectRecord(String className, String alias, String value, String language) {
		this.className = className;
		this.alias = alias;
		this.value = value;
		this.language = language;
	}

	public String getClassName() {
		return className;
	}

	public String getAlias() {
		return alias;
	}

	public String getValue() {
		return value;
	}

	public String getLanguage() {
		return language;
	}

	@Override
	public String toString() {
		// Prints language before value, which differs from the constructor's argument order.
		return String.format("(className=%s, alias=%s, , language=%s, value=%s)", 
		className, alias, language, value);
	}

}
