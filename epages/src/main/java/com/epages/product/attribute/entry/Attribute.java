/*
 * Generic base for product attributes: a key, a typed value, and the object and variation ids they
 * belong to.
 */
package com.epages.product.attribute.entry;

import javax.annotation.concurrent.Immutable;

@Immutable
public abstract class Attribute<V> {

    private final AttributeKey key;
    private final V value;
    private final int objectId;
    private final int variationId;

    public Attribute(int objectId, int variationId, AttributeKey key, V value) {
        this.key = key;
        this.objectId = objectId;
        this.variationId = variationId;
        this.value = value;
    }

    public AttributeKey getKey() {
        return key;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getVariationId() {
        return variationId;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
    	// Prints the class name, key and value; the object and variation ids are left out.
    	return String.format("%s [key=%s, value=%s]", getClass().getName(), key, value);
    }
}
