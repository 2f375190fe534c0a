/* Stand-in for the shop's web-service client library: a named attribute of a shop object. */
package de.bravalix.ws.common.model;

/**
 * A named attribute; a plain one has a value, a localized one has localized values instead.
 */
public class TAttribute {

	private String name;

	private String value;

	private TLocalizedValue[] localizedValues;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public TLocalizedValue[] getLocalizedValues() {
		return localizedValues;
	}

}
