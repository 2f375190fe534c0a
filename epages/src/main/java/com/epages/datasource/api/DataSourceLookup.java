package com.epages.datasource.api;

import javax.sql.DataSource;

/**
 * Finds the data source of a store by its name.
 */
public interface DataSourceLookup {
	/**
	 * In DataSourceLookupImpl an unknown name throws DataAccessResourceFailureException.
	 */
	DataSource getDataSource(String dsName);
}
