package com.epages.product.splitter;

import com.epages.product.Product;

/**
 * Thrown when a product is split that has no more than one visible sub product.
 */
public class ProductNonSplittableException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProductNonSplittableException(Product product) {
		// The message names the product by alias, so product must not be null.
		super(String.format("product %s has not more than one visible sub product", product.getAlias()));
	}
}
