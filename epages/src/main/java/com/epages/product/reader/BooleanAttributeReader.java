/*
 * Turns the rows of the Boolean attribute query into CustomAttribute objects. The outer class
 * hands the validator and a Reader to BaseAttributeReader. The Reader's mapRow builds one
 * attribute per row, and each row already carries its language code from the language join. Rows
 * are sorted by COALESCE(superproductid, productid), so a product's values and its variations'
 * values arrive together.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Reads the values of Boolean-type custom attributes. The value is not localized, so it is added
 * once for each language in use.
 */
final class BooleanAttributeReader extends BaseAttributeReader<CustomAttributeValue, CustomAttribute> {

	@Inject
	public BooleanAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	private static final class Reader extends BaseAttributeReader.Cursor<CustomAttribute> {

		/**
		 * booleanattribute.value holds 1 for true.
		 */
		private static final String SQL = new StringBuilder()
				.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid, ")
				.append(" ao.alias AS attributekey, a.type, a.issearchfilter, l.code2, ba.value ")
				.append(" FROM product p ")
				.append(" JOIN booleanattribute ba ON p.productid = ba.objectid ")
				.append(" JOIN attribute a ON ba.attributeid = a.attributeid ")
				.append(" JOIN object ao ON a.attributeid = ao.objectid ")
				.append(" JOIN language l ON l.isused=1 ")
				.append(" WHERE p.shopid = ? %s AND a.type = ? ")
				.append(" ORDER BY main_productid ").toString();

		public Reader(final DataSourceLookup dataSourceLookup) {
			// The one type name matches the query's single a.type placeholder, so only Boolean
			// attributes come back.
			super(dataSourceLookup, SQL, CustomSearchFilterAttributeType.Boolean.name());
		}

		@Override
		protected CustomAttribute mapRow(final ResultSet rs) throws SQLException {
			final CustomAttributeValue value = newCustomAttributeValue(rs);
			// getInt yields 0 for a SQL NULL just as for a stored 0, so setBooleanValue cannot
			// tell the two apart.
			value.setBooleanValue(rs.getInt("value"));
			return newCustomAttribute(rs, value);
		}
	}
}
