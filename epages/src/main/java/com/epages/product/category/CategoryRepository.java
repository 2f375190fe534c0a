/*
 * Spring Data CRUD store of per-shop category documents, keyed by shop GUID.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;

import org.springframework.data.repository.CrudRepository;

interface CategoryRepository extends CrudRepository<ShopCategoryDoc, GUID> {

}
