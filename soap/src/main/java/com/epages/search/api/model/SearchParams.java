/*
 * Holds the mutable options of one product search, filled piece by piece through setters. Nothing
 * is checked or defaulted, so unset ints stay zero and unset objects stay null.
 */
package com.epages.search.api.model;

import com.epages.search.api.SortBy;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * What to search for and how to sort and page the hits.
 */
public final class SearchParams {

	private SortBy sortBy;
	private int currentPage;
	private int resultsPerPage;
	private Locale lang;
	private Currency currency;
	private String query;
	private List<AttributeFilter> attributeFilters;

	public SortBy getSortBy() {
		return sortBy;
	}

	public void setSortBy(SortBy sortBy) {
		this.sortBy = sortBy;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		// No range check: zero or negative pages are stored as given.
		this.currentPage = currentPage;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}

	/**
	 * The language code of the locale, e.g. "de".
	 */
	public String getLang() {
		// The stored Locale is dereferenced, so this throws NullPointerException when no locale
		// was set. The getter gives back the language code, not the Locale the setter took.
		return lang.getLanguage();
	}

	public void setLang(Locale lang) {
		this.lang = lang;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Null when no filter was set.
	 */
	public List<AttributeFilter> getAttributeFilters() {
		// The list is returned as stored, so changes made by the caller reach these params.
		return attributeFilters;
	}

	public void setAttributeFilters(List<AttributeFilter> attributeFilters) {
		this.attributeFilters = attributeFilters;
	}
}
