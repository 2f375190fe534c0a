package com.epages.service.api.model;

import java.util.Collections;
import java.util.List;

/**
 * A page of products with the paging it was read with; size is the result count the service reports.
 */
public class Products {

	/**
	 * No products at all. It is shared, so it must not be changed.
	 */
	public static final Products EMPTY = empty();

	private List<Product> products;
	/**
	 * Can be larger than the products list, since it may count all hits, not only this page.
	 */
	private int size;
	private int resultsPerPage;
	private int page;

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	private static Products empty() {
		Products empty = new Products();
		// Collections.emptyList throws on add, so EMPTY's list cannot be filled.
		empty.setProducts(Collections.<Product>emptyList());
		return empty;
	}
}
