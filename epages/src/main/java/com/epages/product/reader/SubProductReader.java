/*
 * Reads each variation product, meaning a product row with a non-null superproductid, and builds a
 * Product from its object, product and content columns. It wraps that Product as a SubProduct
 * attribute keyed by its main product's id. The outer reader then adds each wrapped product to the
 * main product as a sub product.
 */
package com.epages.product.reader;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.ProductAttribute;
import com.epages.product.attribute.entry.SimpleKey;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

public class SubProductReader extends
		BaseSingleItemPeekableReader<Product, Attribute<Product>> {

	@Inject
	public SubProductReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	@Override
	protected void addToProduct(final Product product,
			final Attribute<Product> attribute) {
		product.addSubProduct(attribute.getValue());
	}

	private static final class Reader extends
			JdbcCursorItemReader4EPJ<Attribute<Product>> {

		public static final SimpleKey SUB_PRODUCT = new SimpleKey("SubProduct");
		private static final RowMapper<Attribute<Product>> ROW_MAPPER = new RowMapper<Attribute<Product>>() {
			@Override
			public Attribute<Product> mapRow(final ResultSet rs, int rowNum)
					throws SQLException {
				// Visibility comes from contentobject, while alias and guid come from object;
				// every column read here must appear in the SELECT list of SQL.
				Product p = new Product(rs.getInt("productid"), new GUID(
						rs.getString("guid")));
				p.setVisible(rs.getBoolean("isvisible"));
				p.setAlias(rs.getString("alias"));
				p.setManufacturerSKU(rs.getString("manufacturersku"));
				p.setUpcean(rs.getString("upcean"));
				p.setNew(rs.getBoolean("isnew"));
				p.setSuperProductID(rs.getInt("superproductid"));
				// The attribute's product id is the super product id, which groups each row under
				// its main product: a row with productid 31 and superproductid 30 yields an
				// attribute for product 30 carrying product 31.
				return new ProductAttribute(p.getSuperProductID(),
						p.getObjectId(), SUB_PRODUCT, p);

			}
		};

		public static final String SQL = "SELECT p.superproductid, p.productid, p.upcean, o.alias, p.manufacturersku, co.isvisible, p.isnew, o.guid "
				+ " FROM object o "
				+ " JOIN product p ON (o.objectid = p.productid) "
				+ " JOIN contentobject co ON (co.contentobjectid = p.productid) "
				+ " WHERE  p.superproductid IS NOT NULL AND p.shopid = ? %s "
				+ " ORDER BY p.superproductid ";

		public Reader(final DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, ROW_MAPPER);
		}

		@Override
		public void setReader(String dsName, final ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}

		/**
		 * The query text is formatted on each call; a product id above zero adds a filter on
		 * superproductid, so only the variations of that one main product are read.
		 */
		private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
			if (pstSetter.getProductId() > 0) {
				return String.format(SQL, " AND p.superproductid = ? ");
			}
			return String.format(SQL, "");
		}

	}

}
