package com.epages.shop;

import com.epages.commons.builder.IBuilder;

import java.util.Locale;

/**
 * Starts the request context of a shop.
 */
public interface ShopRequestContextService {

	/**
	 * Throws IllegalArgumentException for a shop id that has no entry in the settings.
	 */
	Builder getBuilder(String shopId);

	/**
	 * Sets what the request asks for; whatever is not set keeps its default.
	 */
	interface Builder extends IBuilder<ShopRequestContext> {

		/**
		 * Null keeps the shop's default locale.
		 */
		Builder requestedLocale(Locale locale);

		/**
		 * 1-based, as getPage; no range check is made.
		 */
		Builder page(int page);

		/**
		 * Defaults to 10 results.
		 */
		Builder resultsPerPage(int resultsPerPage);
	}
}
