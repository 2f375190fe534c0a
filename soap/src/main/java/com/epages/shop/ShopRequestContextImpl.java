/*
 * Implements the request context with final fields that the constructor sets once and that are
 * only read afterwards. The language is not stored but is derived from the locale on each call.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.Locale;

/**
 * Holds the values the builder settled on; the locale is already the requested or the default one.
 */
final class ShopRequestContextImpl implements ShopRequestContext {

	private final String shopPublicId;
	private final GUID shopGuid;
	private final String shopStorename;
	private final String shopBaseUri;
	private final Locale locale;
	private final Currency currency;
	private final int page;
	private final int resultsPerPage;

	/**
	 * Package-private, so only code in this package can create a context. No argument is checked,
	 * and page and resultsPerPage are stored exactly as given.
	 */
	ShopRequestContextImpl(String shopPublicId, GUID shopGuid, String shopStorename, String shopBaseUri, Locale locale,
			Currency currency, int page, int resultsPerPage) {
		this.shopPublicId = shopPublicId;
		this.shopGuid = shopGuid;
		this.shopStorename = shopStorename;
		this.shopBaseUri = shopBaseUri;
		this.locale = locale;
		this.currency = currency;
		this.page = page;
		this.resultsPerPage = resultsPerPage;
	}

	@Override
	public String getShopPublicId() {
		return shopPublicId;
	}

	@Override
	public GUID getShopGuid() {
		return shopGuid;
	}

	@Override
	public String getShopStorename() {
		return shopStorename;
	}

	@Override
	public String getShopBaseUri() {
		return shopBaseUri;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public String getLanguage() {
		// Throws NullPointerException if the context was built with a null locale.
		return locale.getLanguage();
	}

	@Override
	public Currency getCurrency() {
		return currency;
	}

	@Override
	public int getPage() {
		return page;
	}

	@Override
	public int getResultsPerPage() {
		return resultsPerPage;
	}
}
