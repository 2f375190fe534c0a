/*
 * Looks up a shop's web service settings by key prefix and wraps them in a new configuration on
 * each call; nothing is cached, so a change to the shared Properties shows at the next call.
 */
package com.epages.ep6.ws.config;

import de.bravalix.ws.WebServiceConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.inject.Inject;

/**
 * Reads shop.&lt;shopId&gt;.ws.url, ws.user and ws.password from the settings; a missing user or password gives
 * null.
 */
public final class WebServiceConfigurationServiceImpl implements WebServiceConfigurationService {

	private final Properties settings;

	@Inject
	public WebServiceConfigurationServiceImpl(Properties settings) {
		this.settings = settings;
	}

	@Override
	public WebServiceConfiguration get(String shopId) {
		// E.g. shop id 7 reads shop.7.ws.url, shop.7.ws.user and shop.7.ws.password.
		String prefix = "shop." + shopId + ".ws.";
		String url = settings.getProperty(prefix + "url");
		if (url == null) {
			throw new IllegalArgumentException("no web service url for shop id: " + shopId);
		}
		try {
			return new WebServiceConfigurationImpl(new URL(url), settings.getProperty(prefix + "user"),
					settings.getProperty(prefix + "password"));
		} catch (MalformedURLException e) {
			// The MalformedURLException stays attached as cause, and the message repeats the bad
			// value.
			throw new IllegalArgumentException("invalid web service url for shop id " + shopId + ": " + url, e);
		}
	}
}
