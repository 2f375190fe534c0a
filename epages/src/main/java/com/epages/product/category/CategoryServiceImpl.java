/*
 * Stores and loads shop category maps through the repository, which is fetched from its provider
 * on each call.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

final class CategoryServiceImpl implements CategoryService {

    private static final Logger log = LoggerFactory.getLogger(CategoryServiceImpl.class);

    private final Provider<CategoryRepository> repo;

    @Inject
    public CategoryServiceImpl(Provider<CategoryRepository> repo) {
        this.repo = repo;
    }

    public ShopCategoryDoc save(GUID guid, CategoryInfoMap categoryMap, List<Locale> langs) {
        // Display names are cached for the given languages before the map is written, so the saved
        // categories carry them.
        categoryMap.initDisplayNames(langs);
        return repo.get().save(new ShopCategoryDoc(guid, categoryMap));
    }

    public CategoryInfoMap get(GUID shopGuid) {
        try {
            ShopCategoryDoc doc = repo.get().findOne(shopGuid);
            // A shop without a stored document gets an empty map, not null.
            return doc == null ? new CategoryInfoMapImpl() : doc.getCategories();
        }
        catch (DataAccessException e) {
            // Retrieval errors are logged and also answered with an empty map, so callers see no
            // categories instead of an exception.
            log.error("cannot retrieve categories from mongodb, category-facet and category rest API will not be available", e);
            return new CategoryInfoMapImpl();
        }
    }

    public void delete(GUID guid) {
        repo.get().delete(guid);
    }
}
