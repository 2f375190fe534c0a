/* Stand-in for the shop's web-service client library: hands out the service clients. */
package de.bravalix.ws;

import de.bravalix.ws.assignment.AssignmentServiceClient;
import de.bravalix.ws.catalog8.CatalogServiceClient;
import de.bravalix.ws.product11.ProductServiceClient;
import de.bravalix.ws.producttype2.ProductTypeServiceClient;

/**
 * Creates the service clients of a shop; each client answers from the shop document found at the
 * configuration's web service URL. User name and password are not used.
 */
public class ShopWebServiceFactory {

	public CatalogServiceClient createCatalogServiceClient(WebServiceConfiguration configuration) {
		return new CatalogServiceClient(configuration.getWebserviceURL());
	}

	public ProductServiceClient createProductServiceClient(WebServiceConfiguration configuration) {
		return new ProductServiceClient(configuration.getWebserviceURL());
	}

	public ProductTypeServiceClient createProductTypeServiceClient(WebServiceConfiguration configuration) {
		return new ProductTypeServiceClient(configuration.getWebserviceURL());
	}

	public AssignmentServiceClient createAssignmentServiceClient(WebServiceConfiguration configuration) {
		return new AssignmentServiceClient(configuration.getWebserviceURL());
	}

}
