/*
 * Immutable holder, built by the service on each call, for one shop's web service URL, user name
 * and password; the getters return the constructor values unchanged, and user or password may be
 * null.
 */
package com.epages.ep6.ws.config;

import de.bravalix.ws.WebServiceConfiguration;

import java.net.URL;

/**
 * Fixed values of one shop's web service configuration.
 */
final class WebServiceConfigurationImpl implements WebServiceConfiguration {

	private final URL webserviceURL;
	private final String username;
	private final String password;

	WebServiceConfigurationImpl(URL webserviceURL, String username, String password) {
		this.webserviceURL = webserviceURL;
		this.username = username;
		this.password = password;
	}

	@Override
	public URL getWebserviceURL() {
		return webserviceURL;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public String getPassword() {
		return password;
	}
}
