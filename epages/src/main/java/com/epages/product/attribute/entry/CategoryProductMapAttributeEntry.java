/*
 * Attribute recording that a product variation sits in a category at a given position, always
 * under the fixed CategoryProductMap key.
 */
package com.epages.product.attribute.entry;

public final class CategoryProductMapAttributeEntry extends Attribute<CategoryProductMapAttributeEntry.CategoryAttributeValue> {

    private static final AttributeKey CATEGORY_PRODUCT_MAP = new SimpleKey("CategoryProductMap");

    public CategoryProductMapAttributeEntry(int productId, int variationId, int position, int categoryId) {
        // The product id becomes the attribute's object id, while position and category id go into
        // the value.
        super(productId, variationId, CATEGORY_PRODUCT_MAP, new CategoryAttributeValue(position, categoryId));
    }

    /**
     * Holds the category id and position; neither changes after construction.
     */
    public static class CategoryAttributeValue {

        private final int categoryId;

        private final int position;

        public CategoryAttributeValue(int position, int categoryId) {
            this.position = position;
            this.categoryId = categoryId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getPosition() {
            return position;
        }
    }
}
