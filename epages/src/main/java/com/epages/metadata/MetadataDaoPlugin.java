/*
 * Binds both metadata DAO interfaces to their JDBC template implementations.
 */
package com.epages.metadata;

import com.epages.plugin.AbstractPlugin;

public class MetadataDaoPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(MetadataDao.class).to(MetadataDaoJdbcTemplate.class);
		bind(ContentObjectAttributesDao.class).to(ContentObjectAttributesDaoJdbcTemplate.class);
	}

}
