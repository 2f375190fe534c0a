/*
 * Runs two SQL queries through a NamedParameterJdbcTemplate and turns each result row into a
 * ContentObjectRecord. Both queries use one shared row extractor. The template is not injected. It
 * is built by create(dsName), so create must be called before either getContentObjectRecords
 * method, because both read the jdbcTemplate field. A later create call moves every user of this
 * instance to the new data source.
 */
package com.epages.metadata;

import com.epages.dao.NamedParameterJdbcTemplateFactory;
import com.google.common.collect.Sets;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

final class ContentObjectAttributesDaoJdbcTemplate implements ContentObjectAttributesDao {

	/**
	 * The localized query reads localizedstringattribute rows joined to their language. It keeps
	 * rows whose two-letter code equals :languageCode and whose class alias is in :classAliases,
	 * which Spring expands into one placeholder per collection element.
	 */
	private static final String SQL_LOCALIZED = " SELECT oc.alias as className, a.alias, lsa.value, l.code2 as languageCode " + 
			 " FROM contentobject co " + 
			 " JOIN object o ON o.objectid = co.contentobjectid " + 
			 " JOIN class c on o.classid = c.classid " + 
			 " JOIN object oc on oc.objectid = o.classid " + 
			 " JOIN localizedstringattribute lsa ON lsa.objectid = o.objectid " +
			 " JOIN language l ON lsa.languageid = l.languageid " +
			 " JOIN object a ON a.objectid = lsa.attributeid " +
			 " WHERE oc.parentid = 2 " +
			 " AND o.siteid = :shopId AND l.code2 = :languageCode AND oc.alias IN ( :classAliases )"; 

	/**
	 * The unlocalized query reads stringattribute rows for a single class alias. It selects null
	 * as languageCode so that both queries give RS_EXTRACTOR the same columns.
	 */
	private static final String SQL = " SELECT oc.alias as className, a.alias, sa.value, null as languageCode " + 
			 " FROM contentobject co " + 
			 " JOIN object o ON o.objectid = co.contentobjectid " + 
			 " JOIN class c on o.classid = c.classid " + 
			 " JOIN object oc on oc.objectid = o.classid " + 
			 " JOIN stringattribute sa ON sa.objectid = o.objectid " +
			 " JOIN object a ON a.objectid = sa.attributeid " +
			 " WHERE oc.parentid = 2 " +
			 " AND o.siteid = :shopId AND oc.alias = :classAlias ";
	
	/**
	 * This extractor has no state and is shared by both queries. It builds one record per row, in
	 * result order, reading columns by label; an empty result set gives an empty list.
	 */
	private static final ResultSetExtractor<List<ContentObjectRecord>> RS_EXTRACTOR=new ResultSetExtractor<List<ContentObjectRecord>> () {
		@Override
		public List<ContentObjectRecord> extractData(ResultSet rs) throws SQLException, DataAccessException {
			final List<ContentObjectRecord> results = new ArrayList<>();
			while (rs.next()) {
				final ContentObjectRecord cor = new ContentObjectRecord(rs.getString("className"), rs.getString("alias"), rs.getString("value"), rs.getString("languageCode"));
				results.add(cor);
			}
			return results;
		}
		
	};
	
	
	private final NamedParameterJdbcTemplateFactory jdbcTemplateFactory;
	/**
	 * Null until create is called, and not final because create replaces it.
	 */
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	@Inject
	public ContentObjectAttributesDaoJdbcTemplate(NamedParameterJdbcTemplateFactory jdbcTemplateFactory) {
		this.jdbcTemplateFactory = jdbcTemplateFactory;
	}
	
	@Override
	public List<ContentObjectRecord> getContentObjectRecords(int shopId, Locale locale, String... classAliases) {
		final MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("shopId", Integer.valueOf(shopId));
		// Copied into a set so that duplicates collapse; for example "A", "A", "B" binds two
		// values.
		parameters.addValue("classAliases", Sets.newHashSet(classAliases));
		// Only the language part of the locale is matched, so Locale de_CH and Locale de give the
		// same rows.
		parameters.addValue("languageCode", locale.getLanguage());
		return jdbcTemplate.query(SQL_LOCALIZED, parameters, RS_EXTRACTOR);
	}

	@Override
	public List<ContentObjectRecord> getContentObjectRecords(int shopId, String classAlias) {
		final MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("shopId", Integer.valueOf(shopId));
		parameters.addValue("classAlias",classAlias);
		return jdbcTemplate.query(SQL, parameters, RS_EXTRACTOR);
	}

	@Override
	public ContentObjectAttributesDao create(String dsName) {
		// Replaces the template on this same instance and returns this, so the call can be
		// chained.
		jdbcTemplate = jdbcTemplateFactory.create(dsName);
		return this;
	}
	

}
