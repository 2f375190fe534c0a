package com.epages.product.splitter;

import com.epages.product.Product;

import java.util.Collection;

/**
 * A Product Splitter aggregates sub products into ProductGroups following
 * a certain rule.
 *
 * @see com.epages.product.splitter.ProductGroup
 */
public interface ProductSplitter {

    /**
     * Splits the given product into groups ({@link com.epages.product.splitter.ProductGroup})
     *
     * @param product the product to split
     *
     * @return the split groups
     *
     * @throws ProductNonSplittableException on non splittable products
     */
    Collection<ProductGroup> split(Product product) throws ProductNonSplittableException;

    /**
     * Check if this {@link com.epages.product.Product} is splittable
     *
     * @param product the product to check
     *
     * @return true if the product is splittable, false otherwise.
     */
    boolean isSplittable(Product product);
}
