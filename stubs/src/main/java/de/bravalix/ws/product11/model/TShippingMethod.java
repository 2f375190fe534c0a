/* Stand-in for the shop's web-service client library: a shipping method a product is restricted to. */
package de.bravalix.ws.product11.model;

/**
 * A shipping method, known by its path.
 */
public class TShippingMethod {

	private String path;

	public String getPath() {
		return path;
	}

}
