package com.epages.index.entities;

/**
 * Names of the index fields that search filters refer to.
 */
public enum SolrFieldNames {

	/**
	 * Object id of a category the product is in.
	 */
	CATEGORY_ID("category_id"),
	/**
	 * GUID of the product or of any of its variations.
	 */
	ALL_GUIDS("all_guids");

	private final String fieldName;

	private SolrFieldNames(String fieldName) {
		// The name as written in the index, e.g. CATEGORY_ID gives "category_id".
		this.fieldName = fieldName;
	}

	public String get() {
		return fieldName;
	}
}
