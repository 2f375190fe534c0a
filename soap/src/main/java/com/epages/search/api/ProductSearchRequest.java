/*
 * Carries the store name, shop GUID and search params of one product search to a Searcher, and is
 * made only through the nested Builder. The Builder keeps the params object it was handed, so a
 * later page override and the built request share that one mutable object.
 */
package com.epages.search.api;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.search.api.model.SearchParams;

/**
 * A search for products.
 */
public final class ProductSearchRequest implements SearchRequest {

	private final String storename;
	private final GUID shopGuid;
	private final SearchParams params;

	private ProductSearchRequest(String storename, GUID shopGuid, SearchParams params) {
		this.storename = storename;
		this.shopGuid = shopGuid;
		this.params = params;
	}

	@Override
	public String getStorename() {
		return storename;
	}

	@Override
	public GUID getShopGuid() {
		return shopGuid;
	}

	@Override
	public SearchParams getParams() {
		return params;
	}

	public static final class Builder implements IBuilder<ProductSearchRequest> {

		private final String storename;
		private final GUID shopGuid;
		private final SearchParams params;

		public Builder(String storename, GUID shopGuid, SearchParams params) {
			this.storename = storename;
			this.shopGuid = shopGuid;
			this.params = params;
		}

		/**
		 * Overrides the page of the params.
		 */
		public Builder withCurrentPage(int currentPage) {
			// Mutates the caller's params rather than a copy, so anyone else holding that object
			// sees the new page. Params passed as null make this throw NullPointerException.
			params.setCurrentPage(currentPage);
			return this;
		}

		@Override
		public ProductSearchRequest build() {
			return new ProductSearchRequest(storename, shopGuid, params);
		}
	}
}
