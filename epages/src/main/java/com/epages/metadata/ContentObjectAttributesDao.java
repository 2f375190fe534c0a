/*
 * Declares lookups of content object attribute records for a shop, and create, which binds the DAO
 * to a named data source.
 */
package com.epages.metadata;

import java.util.List;
import java.util.Locale;

public interface ContentObjectAttributesDao {
	public List<ContentObjectRecord> getContentObjectRecords(int shopId, Locale locale, String... classAliases);
	public List<ContentObjectRecord> getContentObjectRecords(int shopId, String classAlias);
	public ContentObjectAttributesDao create(String dsName);
}
