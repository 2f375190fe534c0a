/* Stand-in for the shop's web-service client library: a value in one language. */
package de.bravalix.ws.common.model;

/**
 * A value in one language, e.g. "de" and "Rot".
 */
public class TLocalizedValue {

	private String languageCode;

	private String value;

	public String getLanguageCode() {
		return languageCode;
	}

	public String getValue() {
		return value;
	}

}
