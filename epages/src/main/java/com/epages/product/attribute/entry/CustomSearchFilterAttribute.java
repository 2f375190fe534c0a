/*
 * Identifies a search-filter attribute by a field name derived from type, language and the hash of
 * the attribute name, and tracks a position for each value string. Equality and hashing use only
 * the field name, so the position map does not affect set membership.
 */
package com.epages.product.attribute.entry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CustomSearchFilterAttribute {

	private final String attributeName;
	private final CustomSearchFilterAttributeType type;
	private final String fieldName;
	private final Locale lang;

	public CustomSearchFilterAttribute(CustomSearchFilterAttributeType type, Locale lang, String attributeName) {
		this.type = type;
		this.lang = lang;
		this.attributeName = attributeName;
		this.fieldName = composeFieldName(type, lang, attributeName);
	}

	public String getName() {
		return attributeName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Locale getLang() {
		return lang;
	}

	public boolean isNumeric() {
		return type.equals(CustomSearchFilterAttributeType.Float) || type.equals(CustomSearchFilterAttributeType.Integer);
	}

	public boolean isBoolean() {
		return type.equals(CustomSearchFilterAttributeType.Boolean);
	}

	public CustomSearchFilterAttributeType getType() {
		return type;
	}

	public static String composeFieldName(CustomSearchFilterAttributeType attributeType, Locale lang, String attributeName) {
		// For type Integer, Locale.GERMAN and name n, this yields Integer_de_ followed by
		// n.hashCode().
		return String.format("%s_%s_%s", attributeType.toString(), lang.getLanguage(),
				attributeName.hashCode());
	}

	@Override
	public int hashCode() {
		return fieldName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CustomSearchFilterAttribute)) return false;

		return this.fieldName.equals(((CustomSearchFilterAttribute)obj).fieldName);
	}

	/**
	 * Keyed by the hash of the value string, not the string itself; a stored 0 reads the same as
	 * no entry.
	 */
	private Map<Integer, Integer> attributeValues = new HashMap<>();

	public void addAttributeValue(String value, int position) {
		int key = value.hashCode();
		// The first position is stored as given, and later ones average with it: 10 then 20 stores
		// 15, and a further 20 stores 17 by integer division.
		attributeValues.put(key, calculateNewPosition(doGetValuePosition(key), position));
	}

	private int calculateNewPosition(int pos1, int pos2) {
		return pos1 == 0 ? pos2 : averageNewAndOldPosition(pos1, pos2);
	}
	
	// naive algorithm 
	private int averageNewAndOldPosition(int pos1, int pos2) {
		return ((pos1 + pos2) / 2);
	}

	public int getValuePosition(String value) {
		return doGetValuePosition(value.hashCode());
	}

	private int doGetValuePosition(int keyCode) {
		// Returns 0 when the value was never added.
		return  !attributeValues.containsKey(keyCode) ? 0 : attributeValues.get(keyCode);
	}	
}
