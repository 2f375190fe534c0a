/*
 * Pairs an attribute's internal name and display name with its predefined values, as a mutable
 * bean.
 */
package com.epages.service.api.model;

import java.util.List;

/**
 * An attribute that variations differ in, with its predefined values.
 */
public class VariationAttribute {

	private String name;
	private String displayName;
	/**
	 * Null until set; the order is whatever the caller passes.
	 */
	private List<VariationValue> values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<VariationValue> getValues() {
		return values;
	}

	public void setValues(List<VariationValue> values) {
		this.values = values;
	}
}
