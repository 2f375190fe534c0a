package com.epages.shop;

import com.epages.ep6.ws.config.WebServiceConfigurationService;
import com.epages.ep6.ws.config.WebServiceConfigurationServiceImpl;
import com.epages.plugin.AbstractPlugin;
import com.epages.quantity.QuantityService;
import com.epages.quantity.QuantityServiceImpl;
import com.epages.search.SearcherImpl;
import com.epages.search.api.Searcher;
import com.google.inject.name.Names;

/**
 * Binds the shop-level services and the product search that the SOAP-backed service API needs; the
 * services read the shop entries of the settings.
 */
public final class ShopPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		// The implementation takes its settings as an injected Properties, so the shop entries
		// come from whatever Properties this injector supplies.
		bind(ShopRequestContextService.class).to(ShopRequestContextServiceImpl.class);
		// ClientFactoryImpl asks for the configuration service under this name.
		bind(WebServiceConfigurationService.class).annotatedWith(Names.named("withAppKey"))
				.to(WebServiceConfigurationServiceImpl.class);
		// These bindings carry no name, so every plain injection point of the interfaces gets
		// these implementations.
		bind(QuantityService.class).to(QuantityServiceImpl.class);
		bind(Searcher.class).to(SearcherImpl.class);
	}
}
