/*
 * MongoDB document in the category collection that holds one shop's whole category map, with the
 * shop GUID as its id.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.google.common.base.Preconditions;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "category")
@TypeAlias("category")
final class ShopCategoryDoc {
    protected static final String ENTITY_NAME = "category";

    @Id
    private final GUID guid;

    private final CategoryInfoMap categories;

    public ShopCategoryDoc(GUID guid, CategoryInfoMap categories) {
        super();
        // Both values are required; a null value makes Preconditions throw NullPointerException.
        this.guid = Preconditions.checkNotNull(guid);
        this.categories = Preconditions.checkNotNull(categories);
    }

    public CategoryInfoMap getCategories() {
        return categories;
    }
}
