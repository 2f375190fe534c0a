package com.epages.ep6.ws.config;

import de.bravalix.ws.WebServiceConfiguration;

/**
 * Gives the SOAP endpoint and login of a shop.
 */
public interface WebServiceConfigurationService {

	/**
	 * Throws IllegalArgumentException when the shop has no valid web service URL in the settings.
	 */
	WebServiceConfiguration get(String shopId);
}
