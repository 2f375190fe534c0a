/*
 * Looks up a DriverManagerDataSource per store name, built from the settings and cached, so that
 * later calls for the same name return the same object.
 */
package com.epages.datasource;

import com.epages.datasource.api.DataSourceLookup;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * One data source per store name, made on first use from the settings keys store.&lt;name&gt;.url,
 * .user and .password.
 */
public final class DataSourceLookupImpl implements DataSourceLookup {

	private final Properties settings;
	private final Map<String, DataSource> dataSources = new ConcurrentHashMap<String, DataSource>();

	@Inject
	public DataSourceLookupImpl(Properties settings) {
		this.settings = settings;
	}

	@Override
	public DataSource getDataSource(String dsName) {
		DataSource dataSource = dataSources.get(dsName);
		if (dataSource == null) {
			// For the name "shop1" the keys read are store.shop1.url, store.shop1.user and
			// store.shop1.password.
			final String prefix = "store." + dsName + ".";
			final String url = settings.getProperty(prefix + "url");
			// Nothing is cached for a name without a url, so a later call with that name reads the
			// settings again.
			if (url == null) {
				throw new DataAccessResourceFailureException("unknown store: " + dsName);
			}
			// A missing password becomes the empty string; a missing user stays null.
			dataSource = new DriverManagerDataSource(url, settings.getProperty(prefix + "user"), settings.getProperty(prefix + "password", ""));
			dataSources.put(dsName, dataSource);
		}
		return dataSource;
	}
}
