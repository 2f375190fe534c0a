package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Reads LocalizedString-type attributes such as Name and Description, one attribute per value and
 * language, and adds each one to the product or variation it belongs to.
 */
final class LocalizedStringAttributeReader extends
		BaseAttributeReader<String, LocalizedStringAttribute> {

	@Inject
	public LocalizedStringAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	/**
	 * The SQL selects no type or search filter column, so rows map to plain
	 * LocalizedStringAttributes rather than CustomAttributes.
	 */
	private static final class Reader extends BaseAttributeReader.Cursor<LocalizedStringAttribute> {

		/**
		 * Like the String attributes, user-defined attributes that are not visible are left out;
		 * only languages in use are read.
		 */
		private static final String SQL = new StringBuilder()
				.append(" SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid, ")
				.append(" lsao.alias AS attributekey, l.code2, lsa.value ")
				.append(" FROM product p ")
				.append(" JOIN localizedstringattribute lsa ON p.productid = lsa.objectid ")
				.append(" JOIN attribute a ON lsa.attributeid = a.attributeid AND NOT(a.isuserdefined=1 AND a.isvisible=0)")
				.append(" JOIN object lsao ON lsa.attributeid = lsao.objectid ")
				.append(" JOIN language l ON l.languageid = lsa.languageid AND l.isused=1 ")
				.append(" WHERE p.shopid = ? %s AND a.type = ? ")
				.append(" ORDER BY main_productid ").toString();

		public Reader(final DataSourceLookup dataSourceLookup) {
			// Bound as a literal; LocalizedString is not taken from
			// CustomSearchFilterAttributeType here.
			super(dataSourceLookup, SQL, "LocalizedString");
		}

		@Override
		protected LocalizedStringAttribute mapRow(final ResultSet rs) throws SQLException {
			// main_productid is the super product's id for a variation and the product's own id
			// otherwise. The value is therefore keyed to the main product, and getVariationId
			// tells which variation owns it, e.g. the Name of TShirt-red-S.
			return new LocalizedStringAttribute(rs.getInt("main_productid"), getVariationId(rs),
					getLocalizedKey(rs), rs.getString("value"));
		}
	}
}
