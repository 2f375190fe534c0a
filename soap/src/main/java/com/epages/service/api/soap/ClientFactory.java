/*
 * Hands out per-shop web service clients for the catalog, product, product type and assignment
 * services.
 */
package com.epages.service.api.soap;

import de.bravalix.ws.assignment.AssignmentServiceClient;
import de.bravalix.ws.catalog8.CatalogServiceClient;
import de.bravalix.ws.product11.ProductServiceClient;
import de.bravalix.ws.producttype2.ProductTypeServiceClient;

public interface ClientFactory {

	CatalogServiceClient getCatalogServiceClient(String shopId);

	ProductServiceClient getProductServiceClient(String shopId);

	ProductTypeServiceClient getProductTypeServiceClient(String shopId);

	AssignmentServiceClient getAssignmentServiceClient(String shopId);

}
