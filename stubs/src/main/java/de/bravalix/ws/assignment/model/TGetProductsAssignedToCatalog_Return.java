/* Stand-in for the shop's web-service client library: the assignment service's answer for one catalog. */
package de.bravalix.ws.assignment.model;

import de.bravalix.ws.common.model.TError;

/**
 * The products assigned to one catalog in their order, or only an error when the requested
 * catalog does not exist.
 */
public class TGetProductsAssignedToCatalog_Return {

	private TAssignedProduct[] products;

	private TError error;

	public TAssignedProduct[] getProducts() {
		return products;
	}

	public TError getError() {
		return error;
	}

}
