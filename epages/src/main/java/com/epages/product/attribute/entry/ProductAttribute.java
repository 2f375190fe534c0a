/*
 * Attribute whose value is a whole product, under any key.
 */
package com.epages.product.attribute.entry;

import com.epages.product.Product;

public class ProductAttribute extends Attribute<Product>  {
    
	public ProductAttribute(int objectId, int variationId, AttributeKey key, Product value) {
        super(objectId, variationId, key, value);
    }
}
