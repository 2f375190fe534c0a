package com.epages.metadata;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.batch.item.database.JdbcCursorItemReader;
import org.springframework.jdbc.core.RowMapper;

/**
 * A cursor reader on a store's data source. It keeps no restart state, so it opens with a null
 * ExecutionContext.
 */
public class JdbcCursorItemReader4EPJ<T> extends JdbcCursorItemReader<T> implements EPJItemStreamReader<T> {

	private final DataSourceLookup dataSourceLookup;

	public JdbcCursorItemReader4EPJ(DataSourceLookup dataSourceLookup, RowMapper<T> rowMapper) {
		this.dataSourceLookup = dataSourceLookup;
		// May be null here when a subclass sets the mapper after super returns.
		setRowMapper(rowMapper);
		// No position is written to the ExecutionContext, so a restarted job reads again from the
		// first row.
		setSaveState(false);
	}

	/**
	 * Keeps the SQL that was set before.
	 */
	@Override
	public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
		setReader(dsName, pstSetter, getSql());
	}

	public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter, String sql) {
		// These setters take effect only when the cursor is opened.
		setDataSource(dataSourceLookup.getDataSource(dsName));
		setSql(sql);
		setPreparedStatementSetter(pstSetter);
	}

	/**
	 * The variation's id when the row is of a variation, else 0.
	 */
	public static int getVariationId(ResultSet rs) throws SQLException {
		// Read only so that wasNull can tell whether superproductid is NULL, as it is on a main
		// product's row. That case gives 0.
		rs.getInt("superproductid");
		return rs.wasNull() ? 0 : rs.getInt("productid");
	}
}
