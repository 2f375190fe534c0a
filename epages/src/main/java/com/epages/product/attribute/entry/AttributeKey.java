/*
 * Key of an attribute, identified by a non-null name.
 */
package com.epages.product.attribute.entry;

import javax.annotation.Nonnull;

public interface AttributeKey {

    @Nonnull
    public String getKeyName();

}
