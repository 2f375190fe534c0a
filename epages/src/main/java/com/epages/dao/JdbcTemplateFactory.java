package com.epages.dao;

import com.epages.datasource.api.DataSourceLookup;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Makes a JDBC template on the data source of a store.
 */
public class JdbcTemplateFactory {

	private final DataSourceLookup dataSourceLookup;

	@Inject
	public JdbcTemplateFactory(DataSourceLookup dataSourceLookup) {
		this.dataSourceLookup = dataSourceLookup;
	}

	public JdbcTemplate create(String dsName) {
		// Makes a new template on each call; an unknown store name fails in the lookup.
		return new JdbcTemplate(dataSourceLookup.getDataSource(dsName));
	}
}
