/*
 * Reads main products, those with no superproductid, of one shop or a single product, and maps
 * each row to a Product with alias, flags, manufacturer data, rating, default subproduct and tax
 * class. The shop query orders by productid, and the attribute readers' main_productid order must
 * match it for MainProductReader to pair their rows with the right product.
 */
package com.epages.product.reader;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * Reads products from epj store and constructs a product object for each shop product.
 * 
 */
public class ProductReader extends JdbcCursorItemReader4EPJ<Product> {

    private static final String SELECT_CLAUSE = new StringBuilder()
          .append("SELECT p.productid, p.shopid, o.alias, p.isnew, co.isvisible, p.defaultsubproductid, o.guid, ")
          .append(" pm.name as manufacturer, p.manufacturersku, p.upcean, p.ratingaverage, p.taxclassid ")
          .toString();

    private static final String FROM_JOIN_CLAUSE = new StringBuilder()
          .append(" FROM object o ").append(" JOIN product p ON (o.objectid = p.productid) ").append(
                " JOIN contentobject co ON (co.contentobjectid = p.productid) ").append(
                " LEFT JOIN productmanufacturer pm ON (p.manufacturerid = pm.manufacturerid) ")
          .toString();

    /**
     * The superproductid test keeps variants out; %s takes the optional product id filter.
     */
    private static final String WHERE_CLAUSE = new StringBuilder().append(" WHERE ").append(
          " p.superproductid IS NULL AND p.shopid = ? %s ").toString();

    private static final String ORDER_BY_CLAUSE = " ORDER BY p.productid ";

    public static final String SHOP_PRODUCTS = SELECT_CLAUSE + FROM_JOIN_CLAUSE
          + String.format(WHERE_CLAUSE, "") + ORDER_BY_CLAUSE;

    /**
     * No ORDER BY is appended, since this query is filtered to a single product id.
     */
    public static final String PRODUCT = SELECT_CLAUSE + FROM_JOIN_CLAUSE
          + String.format(WHERE_CLAUSE, " AND p.productid = ?");

    private static final RowMapper<Product> ROW_MAPPER = new RowMapper<Product>() {
        public Product mapRow(final ResultSet rs, final int rowNum) throws SQLException {

            final Product p = new Product(rs.getInt("productid"), new GUID(rs.getString("guid")));
            p.setSiteId(rs.getInt("shopId"));
            p.setAlias(rs.getString("alias"));
            p.setNew(rs.getBoolean("isnew"));
            p.setVisible(rs.getBoolean("isvisible"));
            // manufacturer comes from a LEFT JOIN, so it is null when no productmanufacturer row
            // matches.
            p.setManufacturer(rs.getString("manufacturer"));
            p.setManufacturerSKU(rs.getString("manufacturersku"));
            p.setUpcean(rs.getString("upcean"));
            p.setRating(rs.getDouble("ratingaverage"));
            // getInt turns a NULL column into 0, so a missing default subproduct or tax class
            // reaches the Product as 0.
            p.setDefaultSubproductId(rs.getInt("defaultsubproductid"));
            p.setTaxClassId(rs.getInt("taxclassid"));
            return p;
        }
    };

    @Inject
    public ProductReader(final DataSourceLookup dataSourceLookup) {
        super(dataSourceLookup, ROW_MAPPER);
    }

    @Override
    public void setReader(final String dsName, final ProductReaderPreparedStatementSetter pstSetter) {
        super.setReader(dsName, pstSetter, getSQL(pstSetter));
    }

    private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
        // A product id above zero selects the single-product query; zero or a negative id reads
        // all main products of the shop.
        if(pstSetter.getProductId() > 0) {
            return PRODUCT;
        }
        return SHOP_PRODUCTS;
    }
}
