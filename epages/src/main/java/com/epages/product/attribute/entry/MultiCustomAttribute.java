/*
 * Localized custom attribute holding a list of values, each of which may separately be flagged as
 * a search filter.
 */
package com.epages.product.attribute.entry;

import java.util.List;

public class MultiCustomAttribute extends Attribute<List<CustomAttributeValue>>  {

    public MultiCustomAttribute(int objectId, int variationId, LocalizedKey key, List<CustomAttributeValue> value) {
        super(objectId, variationId, key, value);
    }

    @Override
    public LocalizedKey getKey() {
    	return (LocalizedKey) super.getKey();
    }
}
