package com.epages.service.api.model;

/**
 * One attribute name with the value a variation has for it.
 */
public class VariationIdentifier {

	/**
	 * Both are plain strings, not links to VariationAttribute or VariationValue objects.
	 */
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
