/*
 * Binds ProductSplitter to ImageProductSplitter as one shared singleton instance for all
 * injections.
 */
package com.epages.product.splitter;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;

public class ProductSplitterPlugin extends AbstractPlugin {

    @Override
    public void configure() {
        bind(ProductSplitter.class).to(ImageProductSplitter.class).in(Scopes.SINGLETON);
    }
}
