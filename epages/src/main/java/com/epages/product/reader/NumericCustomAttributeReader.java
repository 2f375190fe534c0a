/*
 * Reads Integer- and Float-type custom attribute values in one query and maps each row to a
 * CustomAttribute. The outer class gives the validator and a Reader to BaseAttributeReader, and
 * mapRow picks the numeric getter by the value's type. Rows are sorted by COALESCE(superproductid,
 * productid), so the values of a product and of its variations arrive together.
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
 * Reads the values of Integer- and Float-type custom attributes. The value is not localized, so it
 * is added once for each language in use.
 */
final class NumericCustomAttributeReader extends
		BaseAttributeReader<CustomAttributeValue, CustomAttribute> {

	@Inject
	public NumericCustomAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	private static final class Reader extends BaseAttributeReader.Cursor<CustomAttribute> {

		/**
		 * numericattribute holds the values of both types; the attribute's type tells which.
		 */
		private static final String SQL = new StringBuilder()
				.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid, ")
				.append(" ao.alias AS attributekey, a.type, a.issearchfilter, l.code2, na.value ")
				.append(" FROM product p ")
				.append(" JOIN numericattribute na ON p.productid = na.objectid ")
				.append(" JOIN attribute a ON na.attributeid = a.attributeid ")
				.append(" JOIN object ao ON a.attributeid = ao.objectid ")
				.append(" JOIN language l ON l.isused=1 ")
				.append(" WHERE p.shopid = ? %s AND a.type IN (?, ?) ")
				.append(" ORDER BY main_productid ").toString();

		public Reader(final DataSourceLookup dataSourceLookup) {
			// The two names fill the two placeholders of a.type IN (?, ?); another numeric type
			// would need both another name and another placeholder.
			super(dataSourceLookup, SQL, CustomSearchFilterAttributeType.Integer.name(),
					CustomSearchFilterAttributeType.Float.name());
		}

		@Override
		protected CustomAttribute mapRow(final ResultSet rs) throws SQLException {
			final CustomAttributeValue value = newCustomAttributeValue(rs);
			// The query admits only these two types, so any type but Integer is Float. For
			// example, Pieces stored as 1 goes to setIntegerValue(1), and Weight stored as 0.1
			// goes to setDoubleValue(0.1).
			if (value.getType() == CustomSearchFilterAttributeType.Integer) {
				value.setIntegerValue(rs.getInt("value"));
			} else {
				value.setDoubleValue(rs.getDouble("value"));
			}
			return newCustomAttribute(rs, value);
		}
	}
}
