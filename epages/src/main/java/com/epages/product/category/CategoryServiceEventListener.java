/*
 * Deletes a shop's stored categories whenever an index is deleted, using the index's resource GUID
 * as the document key.
 */
package com.epages.product.category;

import com.epages.index.entities.DeleteIndexEvent;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.Subscribe;

import javax.inject.Inject;

public class CategoryServiceEventListener {

    private final CategoryService categoryService;

    @Inject
    public CategoryServiceEventListener(CategoryService categoryService) {
        this.categoryService = categoryService;
    }


    /**
     * AllowConcurrentEvents lets a Guava event bus call this method from several threads at once.
     */
    @Subscribe
    @AllowConcurrentEvents
    public void recordIndexChangeEvent(DeleteIndexEvent e) {
        categoryService.delete(e.getIndex().getResourceGUID());
    }

}
