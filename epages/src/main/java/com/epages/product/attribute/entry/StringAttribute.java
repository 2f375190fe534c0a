/*
 * String attribute under a simple key; getKey narrows the return type, as the constructor requires
 * a SimpleKey.
 */
package com.epages.product.attribute.entry;

public class StringAttribute extends Attribute<String> {

    public StringAttribute(int objectId, int variationId, SimpleKey key, String value) {
        super(objectId, variationId, key, value);
    }

    @Override
    public SimpleKey getKey() {
    	return (SimpleKey) super.getKey();
    }
}
