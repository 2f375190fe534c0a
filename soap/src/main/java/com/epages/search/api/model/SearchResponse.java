package com.epages.search.api.model;

import java.util.List;

/**
 * The hits of one page and the number of all hits.
 */
public final class SearchResponse {

	/**
	 * The count of all hits, which can be larger than the products of this page.
	 */
	private final int size;
	private final List<ProductResult> products;

	public SearchResponse(int size, List<ProductResult> products) {
		this.size = size;
		this.products = products;
	}

	public int getSize() {
		return size;
	}

	public List<ProductResult> getProducts() {
		return products;
	}
}
