/*
 * Attribute holding a money amount under any key.
 */
package com.epages.product.attribute.entry;

import com.epages.product.tax.Money;

public class MoneyAttribute extends Attribute<Money>  {

    public MoneyAttribute(int objectId, int variationId, AttributeKey key, Money value) {
        super(objectId, variationId, key, value);
    }
}
