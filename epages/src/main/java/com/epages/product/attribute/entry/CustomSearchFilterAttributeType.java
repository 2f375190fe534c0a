/*
 * Attribute types; each name becomes the first part of a filter field name.
 */
package com.epages.product.attribute.entry;

public enum CustomSearchFilterAttributeType {

	PreDefString,
	Integer,
	Float,
	Boolean,
	Standard,
	PreDefLocalizedString,
	PreDefMultiString,
	PreDefMultiLocalizedString;

}
