package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Reads the chosen values of PreDefString-type attributes. The value is not localized, so it is
 * added once for each language in use.
 */
final class PreDefAttributeReader extends BaseAttributeReader<CustomAttributeValue, CustomAttribute> {

	/**
	 * A product refers through referenceattribute to the predefined value object it has chosen:
	 * the value is that object's alias, its position the value's position. The type is bound as
	 * a parameter, so MultiSelectAttributeReader reads its rows with this SQL too; the order keeps
	 * the values of one product, attribute and language together.
	 */
	static final String SQL = new StringBuilder()
			.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid, ")
			.append(" ao.alias AS attributekey, a.type, a.issearchfilter, l.code2, vo.alias AS value, vo.position ")
			.append(" FROM product p ")
			.append(" JOIN referenceattribute ra ON p.productid = ra.objectid ")
			.append(" JOIN attribute a ON ra.attributeid = a.attributeid ")
			.append(" JOIN object ao ON a.attributeid = ao.objectid ")
			.append(" JOIN object vo ON ra.referencedobjectid = vo.objectid ")
			.append(" JOIN language l ON l.isused=1 ")
			.append(" WHERE p.shopid = ? %s AND a.type = ? ")
			.append(" ORDER BY main_productid, p.productid, attributekey, l.code2, vo.position ").toString();

	@Inject
	public PreDefAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	/**
	 * Each row becomes one attribute, and the value's alias is repeated for each language.
	 */
	private static final class Reader extends BaseAttributeReader.Cursor<CustomAttribute> {

		public Reader(final DataSourceLookup dataSourceLookup) {
			// Only PreDefString is bound. The multi-select type's rows, from the same SQL, are
			// left to MultiSelectAttributeReader.
			super(dataSourceLookup, SQL, CustomSearchFilterAttributeType.PreDefString.name());
		}

		@Override
		protected CustomAttribute mapRow(final ResultSet rs) throws SQLException {
			// The value is the value object's alias, the same in every language, e.g. Size S@1 in
			// both de and en.
			return newCustomAttribute(rs, newPreDefValue(rs));
		}
	}
}
