/*
 * Keeps a shop's categories in a map from object id to category and derives the tree by following
 * parent ids through that map. getPath climbs from a category until a parent is missing from the
 * map, and the breadcrumb and depth methods build on that walk. Lookups by GUID or alias path scan
 * every category. The constructor fills the map once; when two categories share an id, the later
 * one replaces the earlier.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.epages.product.Ep6ObjectPath;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CategoryInfoMapImpl implements CategoryInfoMap {

    private final Map<Integer, Category> map = new HashMap<Integer, Category>();

    public CategoryInfoMapImpl() {
        this(Collections.<Category>emptyList());
    }

    public CategoryInfoMapImpl(Collection<? extends Category> categories) {
        if (categories != null) {
            addAll(categories);
        }
    }

    private void addAll(Collection<? extends Category> categories) {
        for (Category category : categories) {
            map.put(category.getObjectId(), category);
        }
    }

    @Override
    public List<Category> getPath(int categoryId) {
        // The result runs from the given category up to its topmost ancestor; an unknown id gives
        // an empty list.
        List<Category> path = new LinkedList<Category>();
        Category categ = map.get(categoryId);
        if (categ != null) {
            do {
                path.add(categ);
                categ = getParent(categ);
            } while (categ != null);
        }
        return path;
    }

    @Override
    public Category getParent(Category category) {
        return map.get(category.getParentId());
    }

    @Override
    public Category get(String categoryId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id, and getDisplayName
        // below passes that exception on.
        return get(Integer.parseInt(categoryId));
    }

    @Override
    public Category get(int categoryId) {
        return map.get(categoryId);
    }

    @Override
    public String getDisplayName(String categoryId, Locale lang) {
        Category category = get(categoryId);
        return category != null ? category.getDisplayName(lang) : null;
    }

    @Override
    public Collection<Category> getCategories() {
        // A live view of the map's values, in no fixed order.
        return map.values();
    }

    @Override
    public Category getRoot() {
        // If several roots are present, HashMap order decides which one is returned.
        for (Category cat : getCategories()) {
            if (cat.isRoot()) {
                return cat;
            }
        }
        throw new IllegalStateException("Missing root category");
    }

    @Override
    public String getPathAsBreadCrumb(int categoryId) {
        List<Category> path = getPath(categoryId);

        if (path.isEmpty()) {
            throw new IllegalArgumentException(String.format("Unknown category %s", categoryId));
        }

        StringBuilder builder = new StringBuilder(path.size() * 6);
        // elements in breadCrumb starts from 0 at root, but the level in the path is inverted while the root is the last element.
        builder.append(path.size() - 1);
        // Example: ids 30, 20, 10 with 10 as the root give "2/20/30", where the leading 2 is the
        // level and the root's own id is left out.
        for (int i = path.size() - 2; i >= 0; i--) {
            builder.append("/").append(path.get(i).getObjectId());
        }

        return builder.toString();
    }

    @Override
    public int getId(String path) {
        for (Category category : map.values()) {
            // Each candidate's full alias path is rebuilt, so the cost grows with the number of
            // categories times their depth.
            if (getObjectPath(category).equals(path)) {
                return category.getObjectId();
            }
        }
        throw new IllegalArgumentException("Cannot find category-id for path " + path);
    }

    private String getObjectPath(Category category) {
        LinkedList<String> aliases = new LinkedList<String>();
        for (; category != null; category = getParent(category)) {
            // addFirst puts the root's alias first and the given category's alias last.
            aliases.addFirst(category.getAlias());
        }
        return new Ep6ObjectPath(aliases.toArray(new String[0])).toString();
    }

    @Override
    public GUID getGuid(String path) {
        // getId throws IllegalArgumentException for an unknown path before the map lookup runs.
        return map.get(getId(path)).getGuid();
    }

    @Override
    public String getPath(GUID categoryGuid) {
        return getObjectPath(getFromGUID(categoryGuid));
    }

    @Override
    public int getDepth(int categoryId) {
        // Counts the category and its ancestors found in the map: 1 for a category whose parent is
        // absent, 0 for an unknown id.
        return getPath(categoryId).size();
    }

    @Override
    public Category getFromGUID(GUID categoryGUID) {
        for (Category category : map.values()) {
            // Because equals is called on the argument, a null GUID throws NullPointerException.
            if (categoryGUID.equals(category.getGuid())) {
                return category;
            }
        }
        throw new IllegalArgumentException(String.format("Cannot find category for guid %s", categoryGUID));
    }

    public void initDisplayNames(List<Locale> langs) {
        for (Category category : map.values()) {
            category.initDisplayNames(langs);
        }
    }
}
