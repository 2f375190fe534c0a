/*
 * Ties one variation GUID to the name and value pairs that identify it, as a mutable bean.
 */
package com.epages.service.api.model;

import com.epages.commons.guid.GUID;

import java.util.List;

/**
 * A variation and the attribute values that select it.
 */
public class VariationSummary {

	private GUID guid;
	/**
	 * A list, not a map, so order and repeated names stay as given.
	 */
	private List<VariationIdentifier> attributeSelection;

	public GUID getGuid() {
		return guid;
	}

	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	public List<VariationIdentifier> getAttributeSelection() {
		return attributeSelection;
	}

	public void setAttributeSelection(List<VariationIdentifier> attributeSelection) {
		this.attributeSelection = attributeSelection;
	}
}
