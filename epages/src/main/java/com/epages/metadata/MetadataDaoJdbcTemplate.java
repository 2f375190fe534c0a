/*
 * Looks up an object id by GUID with a JdbcTemplate. create(dsName) must run first to bind the
 * template.
 */
package com.epages.metadata;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

final class MetadataDaoJdbcTemplate implements MetadataDao {

	private final JdbcTemplateFactory jdbcTemplateFactory;
	private JdbcTemplate jdbcTemplate;

	@Inject
	public MetadataDaoJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory) {
		this.jdbcTemplateFactory = jdbcTemplateFactory;
	}

	@Override
	public MetadataDao create(String dsName) {
		this.jdbcTemplate = jdbcTemplateFactory.create(dsName);
		return this;
	}

	@Override
	public int getObjectId(GUID objectGUID) {
		// queryForObject expects exactly one row; no match or several matches throw an exception.
		return jdbcTemplate.queryForObject("select objectid from object o where o.guid = ?", Integer.class,
				objectGUID.getValue());
	}

}
