/*
 * Reads every tax rate of one tax matrix with Spring's JdbcTemplate, maps each row to a TaxRate
 * and wraps the list in a TaxMatrix. create must be called first to obtain the template for a
 * store, because jdbcTemplate stays unset until then. The instance keeps that template as state,
 * so a later call to create rebinds it to another store.
 */
package com.epages.product.tax;

import com.epages.dao.JdbcTemplateFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;

final class TaxMatrixDAOJdbcTemplate implements TaxMatrixDAO {
    private final JdbcTemplateFactory jdbcTemplateFactory;
    private JdbcTemplate jdbcTemplate;

    // tax rate per tax class and tax area of the tax matrix referenced by the given object
    private static final String SQL = new StringBuilder()
        .append(" SELECT tc.taxclassid, o.alias, tr.rate ")
        .append(" FROM referenceattribute ra ")
        .append(" JOIN taxmatrix tm ON tm.taxmatrixid = ra.referencedobjectid ")
        .append(" JOIN taxclass  tc ON tc.taxmatrixid = tm.taxmatrixid ")
        .append(" JOIN taxarea   ta ON ta.taxmatrixid = tm.taxmatrixid ")
        .append(" JOIN object    o  ON o.objectid = ta.taxareaid ")
        .append(" JOIN taxrate   tr ON tr.taxclassid  = tc.taxclassid AND tr.taxareaid = ta.taxareaid ")
        .append(" WHERE ra.objectid = ? ")
        .toString();

    @Inject
    public TaxMatrixDAOJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    public TaxMatrix getTaxMatrix(PreparedStatementSetter pstSetter) {
        // The setter fills the single placeholder, the object id whose reference attribute points
        // at the matrix; one row comes back for each class and area pair that has a rate.
        return new TaxMatrix(jdbcTemplate.query(SQL, pstSetter, ROW_MAPPER));
    }

    private final static RowMapper<TaxRate> ROW_MAPPER = new RowMapper<TaxRate>() {
      public TaxRate mapRow(ResultSet rs, int rowNum) throws SQLException {
            // The area is reported by the alias of its object row, not by its id.
            String taxArea = rs.getString("alias");
            int taxClassID = rs.getInt("taxclassid");
            double taxRate = rs.getDouble("rate");
            return new TaxRate(taxArea, taxClassID, taxRate);
        }
    };

    public TaxMatrixDAO create(String storeName) {
        jdbcTemplate = jdbcTemplateFactory.create(storeName);
        return this;
    }
}
