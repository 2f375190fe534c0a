/*
 * Read access to one shop's category tree, keyed by category id. It offers lookups by GUID and
 * alias path, walks to the root, breadcrumbs and depth, and a step that fills display-name caches
 * for the given languages.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface CategoryInfoMap {

    List<Category> getPath(int categoryId);

    Category getParent(Category category);

    Category get(String categoryId);

    Category get(int categoryId);

    Category getFromGUID(GUID guid);

    String getDisplayName(String categoryId, Locale locale);

    Collection<Category> getCategories();

    Category getRoot();

    String getPathAsBreadCrumb(int categoryId);

    int getId(String path);

    GUID getGuid(String path);

    String getPath(GUID categoryGuid);

    int getDepth(int categoryId);

    void initDisplayNames(List<Locale> langs);
}
