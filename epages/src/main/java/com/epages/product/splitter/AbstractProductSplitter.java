/*
 * Splits a main product into groups of its visible sub products, with subclasses choosing the
 * grouping key. split refuses products with fewer than two visible sub products. It then walks the
 * visible subs once, creating a group the first time its key appears and choosing that group's
 * default sub product along the way.
 */
package com.epages.product.splitter;

import com.epages.product.Product;
import com.epages.product.SubProduct;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * General class for {@link com.epages.product.Product} groups.
 *
 * A Product Group is formed by selecting products following a group creation criteria
 */
public abstract class AbstractProductSplitter<K> implements ProductSplitter {

    @Override
    public boolean isSplittable(final Product product) {
        return product.getVisibleSubProducts().size() > 1;
    }

    @Override
    public Collection<ProductGroup> split(final Product product) throws ProductNonSplittableException {
        if (!isSplittable(product)) {
            throw new ProductNonSplittableException(product);
        }
        return doSplit(product);
    }

    /**
     * Groups come back as the HashMap's value view, so their order does not follow sub product
     * order.
     */
    private Collection<ProductGroup> doSplit(final Product product) {
        final Map<K, ProductGroup> groups = new HashMap<K, ProductGroup>();

        for (final SubProduct sub : product.getVisibleSubProducts()) {
            final K key = createGroupKey(sub);
            final ProductGroup group = getGroup(groups, key, product);
            group.addSubProduct(sub);
            selectDefaultProduct(product, sub, group);
        }
        return groups.values();
    }

    protected @Nonnull
    abstract K createGroupKey(final SubProduct subProduct);

    private ProductGroup getGroup(final Map<K, ProductGroup> results,
            final K key, final Product mainProduct) {
        if (!results.containsKey(key)) {
            results.put(key, new ProductGroup(mainProduct));
        }
        return results.get(key);
    }

    private void selectDefaultProduct(final Product product, final SubProduct sub,
            final ProductGroup group) {
        // While a group has no default sub, getDefault returns the main product, so the group's
        // first sub becomes default. A later sub replaces it when it is the main product's own
        // default: subs A then B with main default B end with B.
        if (product.equals(group.getDefault())
                || product.getDefault().equals(sub)) {
            group.setDefaultSubProduct(sub);
        }
    }
}
