/*
 * Pairs a value as stored with the text shown for it; both are plain strings, set through setters
 * and never checked.
 */
package com.epages.service.api.model;

/**
 * A predefined value of a variation attribute.
 */
public class VariationValue {

	private String value;
	private String displayValue;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
