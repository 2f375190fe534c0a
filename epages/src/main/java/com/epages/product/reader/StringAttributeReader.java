/*
 * Loads plain string attributes of products from the shop database and turns each row into a
 * StringAttribute attached to its product. The inner Reader picks a shop-wide or single-product
 * query and maps rows through ROW_MAPPER, and the outer class adds each mapped attribute to the
 * product it is handed.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.SimpleKey;
import com.epages.product.attribute.entry.StringAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

final class StringAttributeReader extends
		BaseSingleItemPeekableReader<String, Attribute<String>> {

	@Inject
	public StringAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	@Override
	protected void addToProduct(final Product product, final Attribute<String> attribute) {
		product.addAttribute(attribute);
	}

	private static final class Reader extends JdbcCursorItemReader4EPJ<Attribute<String>> {

		private static final RowMapper<Attribute<String>> ROW_MAPPER = new RowMapper<Attribute<String>>() {
			@Override
			public Attribute<String> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
				// The attribute's alias from the object table, not its numeric id, becomes the
				// key.
				final SimpleKey key = new SimpleKey(rs.getString("attributekey"));
				return new StringAttribute(rs.getInt("main_productid"),
						getVariationId(rs), key, rs.getString("value"));
			}
		};

		/**
		 * Rows of a variation count toward its main product: COALESCE turns a row with productid
		 * 12 and superproductid 7 into main_productid 7, and ordering by it keeps all rows of one
		 * main product adjacent. Attributes that are both user-defined and invisible are left out.
		 */
		private static final String SQL = new StringBuilder()
				.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, sao.alias AS attributekey, sa.value, p.superproductid, p.productid  ")
				.append(" FROM product p ")
				.append(" JOIN stringattribute sa ON p.productid = sa.objectid ")
				.append(" JOIN attribute a ON sa.attributeid = a.attributeid AND NOT(a.isuserdefined=1 AND a.isvisible=0)")
				.append(" JOIN object sao on sa.attributeid = sao.objectid").append(" WHERE ")
				.append(" a.type = 'String' AND shopid = ? %s")
				.append(" ORDER BY main_productid ").toString();

		public static final String SHOP_SQL = String.format(SQL, "");
		public static final String PRODUCT_SQL = String.format(SQL,
				" AND COALESCE(p.superproductid, p.productid) = ?");

		public Reader(final DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, ROW_MAPPER);
		}

		@Override
		public void setReader(String dsName, final ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}

		/**
		 * A product id above zero narrows the query to that main product and needs a second
		 * parameter; zero or a negative id reads the whole shop.
		 */
		private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
			if (pstSetter.getProductId() > 0) {
				return PRODUCT_SQL;
			}
			return SHOP_SQL;
		}
	}
}
