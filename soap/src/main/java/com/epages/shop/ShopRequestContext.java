package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.Locale;

/**
 * The shop a request is made for, with the locale and page the request asks for.
 */
public interface ShopRequestContext {

	/**
	 * The shop id as given in the request, e.g. DemoShop.
	 */
	String getShopPublicId();

	/**
	 * The GUID from the shop's settings entry.
	 */
	GUID getShopGuid();

	/**
	 * Name of the store (database) that holds the shop.
	 */
	String getShopStorename();

	String getShopBaseUri();

	/**
	 * The requested locale, else the shop's default locale.
	 */
	Locale getLocale();

	/**
	 * The language of {@link #getLocale()}, e.g. "de".
	 */
	String getLanguage();

	/**
	 * Null when the shop's entry sets no currency.
	 */
	Currency getCurrency();

	/**
	 * 1-based; 1 unless set.
	 */
	int getPage();

	/**
	 * Page size; 10 unless set.
	 */
	int getResultsPerPage();
}
