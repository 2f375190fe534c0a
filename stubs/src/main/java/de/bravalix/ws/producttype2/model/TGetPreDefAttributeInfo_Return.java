/* Stand-in for the shop's web-service client library: a predefined value of a product type attribute. */
package de.bravalix.ws.producttype2.model;

import de.bravalix.ws.common.model.TLocalizedValue;

/**
 * A predefined value; a localized attribute's has localized values, a plain one's a string.
 */
public class TGetPreDefAttributeInfo_Return {

	private String alias;

	private String valueString;

	private TLocalizedValue[] valueLocString;

	public String getAlias() {
		return alias;
	}

	public String getValueString() {
		return valueString;
	}

	public TLocalizedValue[] getValueLocString() {
		return valueLocString;
	}

}
