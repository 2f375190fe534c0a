package com.epages.dao;

import com.epages.datasource.api.DataSourceLookup;

import javax.inject.Inject;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Makes a named-parameter JDBC template on the data source of a store.
 */
public class NamedParameterJdbcTemplateFactory {

	private final DataSourceLookup dataSourceLookup;

	@Inject
	public NamedParameterJdbcTemplateFactory(DataSourceLookup dataSourceLookup) {
		this.dataSourceLookup = dataSourceLookup;
	}

	public NamedParameterJdbcTemplate create(String dsName) {
		// Makes a new template on each call; an unknown store name fails in the lookup before
		// anything is built.
		return new NamedParameterJdbcTemplate(dataSourceLookup.getDataSource(dsName));
	}
}
