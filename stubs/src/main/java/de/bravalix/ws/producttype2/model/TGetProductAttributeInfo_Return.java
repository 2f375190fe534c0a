/* Stand-in for the shop's web-service client library: an attribute of a product type. */
package de.bravalix.ws.producttype2.model;

import de.bravalix.ws.common.model.TLocalizedValue;

/**
 * An attribute of a product type, e.g. Color of type "PreDefLocalizedString".
 */
public class TGetProductAttributeInfo_Return {

	private String path;

	private String alias;

	private String type;

	private TLocalizedValue[] name;

	/**
	 * "&lt;product type GUID&gt;/&lt;alias&gt;", as getAllPreDefAttributesInfo takes it.
	 */
	public String getPath() {
		return path;
	}

	public String getAlias() {
		return alias;
	}

	public String getType() {
		return type;
	}

	public TLocalizedValue[] getName() {
		return name;
	}

}
