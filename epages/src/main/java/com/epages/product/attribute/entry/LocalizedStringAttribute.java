/*
 * String attribute under a localized key; getKey narrows the return type, which the constructor
 * guarantees.
 */
package com.epages.product.attribute.entry;

public class LocalizedStringAttribute extends Attribute<String> {
	
	public LocalizedStringAttribute(int objectId, int variationId, LocalizedKey key, String value) {
		super(objectId, variationId, key, value);
	}
	
	@Override
	public LocalizedKey getKey() {
		return (LocalizedKey) super.getKey();
	}
}
