package com.epages.product.reader;

import com.epages.product.attribute.entry.CategoryProductMapAttributeEntry;
import com.epages.product.category.CategoryInfoMap;

/**
 * This class calculates the position of a product in a category.<br>
 * It is calculated by means of the following rules:<br>
 * <ul>
 * <li>get the non-persistent category position from from <code>CategoryInfoMap</code> by <code>categoryId</code>.
 * <li>if the category position is given:
 * <li>- calculate the product position with the following formula:<br>
 * <code>
 * int_part = productposition + (depth - 1) * 200<br>
 * fract_part = (1/category.position)
 * product.position = int_part - fract_part<br>
 * </code>
 * <li>If the category position is <b>not</b> given, calculate the position by counting up 200 for every category level:
 * <li>- calculate the product position with the following formula:<br>
 * <code>
 * product.position = productPosition + (depth - 1) * 200
 * </code>
 * </ul>
 */
final class ProductPositionCalculator {
    /**
     * Each category level below the top shifts the position by this amount.
     */
    private static final int CATEGORY_LEVEL_OFFSET = 200;

    /**
     * A utility class holding only static methods.
     */
    private ProductPositionCalculator() {
        throw new AssertionError("No " + getClass().getName() + " instances for you!");
    }

    static float calculateNewPosition(final CategoryProductMapAttributeEntry.CategoryAttributeValue value,
          final CategoryInfoMap shopCategoryMap) {
        // Fails if the category id is missing from the map.
        final int categoryPosition = shopCategoryMap.get(value.getCategoryId()).getPosition();

        // Positions below 1 skip the fraction, which also avoids dividing by zero.
        return (categoryPosition >= 1) ? getAdjustedPosition(value, shopCategoryMap,
              categoryPosition) : getAdjustedPosition(value, shopCategoryMap);
    }

    private static float getAdjustedPosition(CategoryProductMapAttributeEntry.CategoryAttributeValue value,
          CategoryInfoMap shopCategoryMap, int categoryPosition) {
        // Example: position 5, depth 2 and category position 4 give 5 + 200 - 0.25 = 204.75. A
        // higher category position takes off less.
        return getAdjustedPosition(value, shopCategoryMap) - (1f / categoryPosition);
    }

    private static float getAdjustedPosition(CategoryProductMapAttributeEntry.CategoryAttributeValue value,
          CategoryInfoMap shopCategoryMap) {
        final int categoryDepth = shopCategoryMap.getDepth(value.getCategoryId());
        // Example: depth 1 adds 0 and depth 3 adds 400.
        final int categoryPositionModifier = CATEGORY_LEVEL_OFFSET * (categoryDepth - 1);
        return value.getPosition() + categoryPositionModifier;
    }
}
