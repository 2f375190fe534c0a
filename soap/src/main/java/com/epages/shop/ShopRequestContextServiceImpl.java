/*
 * Turns a shop id into a request context builder. getBuilder reads the shop's settings entry once,
 * resolves its locale and currency, and hands them to a new BuilderImpl. The builder's setters
 * record the request's locale, page and page size until build combines them into a
 * ShopRequestContext. Each getBuilder call yields a fresh, independent builder, and the shared
 * settings are only read.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.Locale;
import java.util.Properties;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Reads the shop's entry from the settings (shop.&lt;shopId&gt;.guid, store, baseUri, locale, currency); a key
 * missing from an entry gives null. A shop has an entry when its guid is set.
 */
final class ShopRequestContextServiceImpl implements ShopRequestContextService {

	/**
	 * Page size when the request does not set one.
	 */
	static final int DEFAULT_RESULTS_PER_PAGE = 10;

	private final Properties settings;

	@Inject
	public ShopRequestContextServiceImpl(Properties settings) {
		this.settings = settings;
	}

	@Override
	public ShopRequestContextService.Builder getBuilder(String shopId) {
		String prefix = "shop." + shopId + ".";
		String guid = settings.getProperty(prefix + "guid");
		// Only the guid decides whether a shop is known; store, baseUri, locale and currency may
		// each be absent and then reach the context as null.
		if (guid == null) {
			throw new IllegalArgumentException("unknown shop id: " + shopId);
		}
		// LocaleUtils.toLocale gives null for a missing locale key, and an unknown currency code
		// makes Currency.getInstance throw IllegalArgumentException.
		String currency = settings.getProperty(prefix + "currency");
		return new BuilderImpl(shopId, new GUID(guid), settings.getProperty(prefix + "store"),
				settings.getProperty(prefix + "baseUri"), LocaleUtils.toLocale(settings.getProperty(prefix + "locale")),
				currency == null ? null : Currency.getInstance(currency));
	}

	private static final class BuilderImpl implements ShopRequestContextService.Builder {
		private final String shopId;
		private final GUID shopGuid;
		private final String storeName;
		private final String baseUri;
		private final Locale defaultLocale;
		private final Currency currency;
		private Locale requestedLocale;
		/**
		 * Pages start at 1, and neither setter checks its value, so zero or negative numbers reach
		 * the context unchanged.
		 */
		private int page = 1;
		private int resultsPerPage = DEFAULT_RESULTS_PER_PAGE;

		BuilderImpl(String shopId, GUID shopGuid, String storeName, String baseUri, Locale defaultLocale, Currency currency) {
			this.shopId = shopId;
			this.shopGuid = shopGuid;
			this.storeName = storeName;
			this.baseUri = baseUri;
			this.defaultLocale = defaultLocale;
			this.currency = currency;
		}

		@Override
		public ShopRequestContextService.Builder requestedLocale(Locale locale) {
			this.requestedLocale = locale;
			return this;
		}

		@Override
		public ShopRequestContextService.Builder page(int page) {
			this.page = page;
			return this;
		}

		@Override
		public ShopRequestContextService.Builder resultsPerPage(int resultsPerPage) {
			this.resultsPerPage = resultsPerPage;
			return this;
		}

		@Override
		public ShopRequestContext build() {
			// For example, a shop with locale de gives de when requestedLocale was never called or
			// was given null, and gives en after requestedLocale(en).
			Locale locale = requestedLocale != null ? requestedLocale : defaultLocale;
			return new ShopRequestContextImpl(shopId, shopGuid, storeName, baseUri, locale, currency, page, resultsPerPage);
		}
	}
}
