/*
 * Non-root category built with its parent id, which CategoryInfoMapImpl follows for tree walks.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

public class SubCategory extends Category {

    public SubCategory(int objectId, GUID guid, int parentId) {
        super(objectId, guid, parentId);
    }

    @Override
    public boolean isRoot() {
        return false;
    }

}
