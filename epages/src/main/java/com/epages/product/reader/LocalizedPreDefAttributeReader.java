package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Reads the chosen values of PreDefLocalizedString-type attributes, one attribute per language in
 * which the value has a name.
 */
final class LocalizedPreDefAttributeReader extends
		BaseAttributeReader<CustomAttributeValue, CustomAttribute> {

	/**
	 * A product refers through referenceattribute to the predefined value object it has chosen:
	 * the value is that object's localized string in each language in use, its position the
	 * value's position. The type is bound as a parameter, so LocalizedMultiSelectAttributeReader
	 * reads its rows with this SQL too; the order keeps the values of one product, attribute and
	 * language together.
	 */
	static final String SQL = new StringBuilder()
			.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid, ")
			.append(" ao.alias AS attributekey, a.type, a.issearchfilter, l.code2, vlsa.value, vo.position ")
			.append(" FROM product p ")
			.append(" JOIN referenceattribute ra ON p.productid = ra.objectid ")
			.append(" JOIN attribute a ON ra.attributeid = a.attributeid ")
			.append(" JOIN object ao ON a.attributeid = ao.objectid ")
			.append(" JOIN object vo ON ra.referencedobjectid = vo.objectid ")
			.append(" JOIN localizedstringattribute vlsa ON vo.objectid = vlsa.objectid ")
			.append(" JOIN language l ON l.languageid = vlsa.languageid AND l.isused=1 ")
			.append(" WHERE p.shopid = ? %s AND a.type = ? ")
			.append(" ORDER BY main_productid, p.productid, attributekey, l.code2, vo.position ").toString();

	@Inject
	public LocalizedPreDefAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	/**
	 * Each row becomes one attribute with the value's position, in one language.
	 */
	private static final class Reader extends BaseAttributeReader.Cursor<CustomAttribute> {

		public Reader(final DataSourceLookup dataSourceLookup) {
			// Only PreDefLocalizedString is bound. The multi-select type's rows, from the same
			// SQL, are left to LocalizedMultiSelectAttributeReader.
			super(dataSourceLookup, SQL, CustomSearchFilterAttributeType.PreDefLocalizedString.name());
		}

		@Override
		protected CustomAttribute mapRow(final ResultSet rs) throws SQLException {
			// The value and its position come from the row's vlsa.value and vo.position. A
			// language in which the value object has no string yields no row, so that language
			// gets no attribute, e.g. Color de Rot@1 and en Red@1.
			return newCustomAttribute(rs, newPreDefValue(rs));
		}
	}
}
