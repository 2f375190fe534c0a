package com.epages.search.api.model;

/**
 * Keeps the results whose field has the value.
 */
public final class AttributeFilter {

	/**
	 * Neither field nor value is checked for null here.
	 */
	private final String field;
	private final String value;

	public AttributeFilter(String field, String value) {
		this.field = field;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}
}
