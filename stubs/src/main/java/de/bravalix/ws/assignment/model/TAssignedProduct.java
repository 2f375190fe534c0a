/* Stand-in for the shop's web-service client library: a product assigned to a catalog. */
package de.bravalix.ws.assignment.model;

/**
 * A product assigned to a catalog.
 */
public class TAssignedProduct {

	private String path;

	/**
	 * The product's GUID.
	 */
	public String getPath() {
		return path;
	}

}
