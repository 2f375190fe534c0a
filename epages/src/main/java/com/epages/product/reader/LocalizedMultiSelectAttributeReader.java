package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Reads the chosen values of PreDefMultiLocalizedString-type attributes into one list per
 * attribute and language. The rows are those of LocalizedPreDefAttributeReader's SQL, of this
 * type.
 */
final class LocalizedMultiSelectAttributeReader extends BaseAttributeReader.MultiSelect {

	@Inject
	public LocalizedMultiSelectAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		// Any change to LocalizedPreDefAttributeReader.SQL applies here too. Its ORDER BY keeps
		// each list's values adjacent and in position order.
		super(validator, dataSourceLookup, LocalizedPreDefAttributeReader.SQL,
				CustomSearchFilterAttributeType.PreDefMultiLocalizedString);
	}
}
