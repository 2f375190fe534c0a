/* Stand-in for the shop's web-service client library: the catalog service's answer for one catalog. */
package de.bravalix.ws.catalog8.model;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.common.model.TError;
import de.bravalix.ws.common.model.TLocalizedValue;

/**
 * A catalog (category), or only an error when the requested one does not exist.
 */
public class TGetInfo_Return {

	private String path;

	private String alias;

	private Boolean isVisible;

	private TLocalizedValue[] name;

	private TAttribute[] attributes;

	private String parentCatalog;

	private String[] subCatalogs;

	private TError error;

	/**
	 * The catalog's GUID.
	 */
	public String getPath() {
		return path;
	}

	public String getAlias() {
		return alias;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public TLocalizedValue[] getName() {
		return name;
	}

	/**
	 * Only the requested attributes.
	 */
	public TAttribute[] getAttributes() {
		return attributes;
	}

	/**
	 * The parent's GUID; null for the root catalog.
	 */
	public String getParentCatalog() {
		return parentCatalog;
	}

	/**
	 * The GUIDs of the child catalogs.
	 */
	public String[] getSubCatalogs() {
		return subCatalogs;
	}

	public TError getError() {
		return error;
	}

}
