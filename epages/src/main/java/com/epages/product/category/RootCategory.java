/*
 * Top-level category, built without a parent id and with its site id set; it always reports itself
 * as root.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

public final class RootCategory extends Category {

    public RootCategory(int objectId, GUID guid, int siteId) {
        super(objectId, guid);
        setSiteId(siteId);
    }

    @Override
    public boolean isRoot() {
        return true;
    }

}
