package com.epages.service.api.model;

import java.util.List;

/**
 * A product type with the attributes its variations are chosen by.
 */
public class ProductType {

	/**
	 * Null until set; each attribute lists the values a variation can take.
	 */
	private List<VariationAttribute> attributes;

	public List<VariationAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<VariationAttribute> attributes) {
		this.attributes = attributes;
	}
}
