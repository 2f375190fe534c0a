package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Reads the chosen values of PreDefMultiString-type attributes into one list per attribute and
 * language. The values are not localized, so each list is added once for each language in use.
 * The rows are those of PreDefAttributeReader's SQL, of this type.
 */
final class MultiSelectAttributeReader extends BaseAttributeReader.MultiSelect {

	@Inject
	public MultiSelectAttributeReader(final AttributeValidator validator,
			final DataSourceLookup dataSourceLookup) {
		// Any change to PreDefAttributeReader.SQL applies here too. Its ORDER BY keeps each list's
		// values adjacent and in position order.
		super(validator, dataSourceLookup, PreDefAttributeReader.SQL,
				CustomSearchFilterAttributeType.PreDefMultiString);
	}
}
