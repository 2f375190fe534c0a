package com.epages.metadata;

import com.epages.commons.guid.GUID;

public interface MetadataDao {
	/**
	 * Binds the DAO to the named data source; call it before getObjectId.
	 */
	MetadataDao create(String dsName);

	/**
	 * The object id of the GUID in the bound data source.
	 */
	int getObjectId(GUID objectGUID);
}
