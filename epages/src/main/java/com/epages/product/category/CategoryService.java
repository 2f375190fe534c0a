/*
 * Loads, stores and deletes the category map of one shop, keyed by the shop's GUID.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.List;
import java.util.Locale;

public interface CategoryService {

    CategoryInfoMap get(GUID shopGuid);

    ShopCategoryDoc save(GUID guid, CategoryInfoMap categoryMap, List<Locale> langs);

    void delete(GUID guid);

}
