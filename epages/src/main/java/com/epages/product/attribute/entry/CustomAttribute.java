/*
 * Custom attribute whose key is always a localized one.
 */
package com.epages.product.attribute.entry;

public class CustomAttribute extends Attribute<CustomAttributeValue>  {

    public CustomAttribute(int objectId, int variationId, LocalizedKey key, CustomAttributeValue value) {
        super(objectId, variationId, key, value);
    }

    @Override
    public LocalizedKey getKey() {
    	// The cast holds because the constructor accepts only a LocalizedKey.
    	return (LocalizedKey) super.getKey();
    }
}
