/*
 * Creates each web service client by looking up the shop's web service configuration and passing
 * it to the shared factory. This class keeps no client between calls, so every call does a fresh
 * lookup and asks the factory again.
 */
package com.epages.service.api.soap;

import com.epages.ep6.ws.config.WebServiceConfigurationService;

import de.bravalix.ws.ShopWebServiceFactory;
import de.bravalix.ws.assignment.AssignmentServiceClient;
import de.bravalix.ws.catalog8.CatalogServiceClient;
import de.bravalix.ws.product11.ProductServiceClient;
import de.bravalix.ws.producttype2.ProductTypeServiceClient;

import javax.inject.Inject;
import javax.inject.Named;

final class ClientFactoryImpl implements ClientFactory {

	private final ShopWebServiceFactory webServiceFactory;

	private final WebServiceConfigurationService configService;

	@Inject
	public ClientFactoryImpl(ShopWebServiceFactory webServiceFactory, @Named("withAppKey") WebServiceConfigurationService configService) {
		this.webServiceFactory = webServiceFactory;
		this.configService = configService;
	}

	@Override
	public CatalogServiceClient getCatalogServiceClient(String shopId) {
		return webServiceFactory.createCatalogServiceClient(configService.get(shopId));
	}

	@Override
	public ProductServiceClient getProductServiceClient(String shopId) {
		return webServiceFactory.createProductServiceClient(configService.get(shopId));
	}

	@Override
	public ProductTypeServiceClient getProductTypeServiceClient(String shopId) {
		return webServiceFactory.createProductTypeServiceClient(configService.get(shopId));
	}

	@Override
	public AssignmentServiceClient getAssignmentServiceClient(String shopId) {
		return webServiceFactory.createAssignmentServiceClient(configService.get(shopId));
	}
}
