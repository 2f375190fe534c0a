/*
 * Spring Data CRUD repository of per-shop attribute documents, keyed by shop GUID.
 */
package com.epages.product.attribute;

import com.epages.commons.guid.GUID;

import org.springframework.data.repository.CrudRepository;

interface AttributeRepo extends CrudRepository<ShopAttributeDoc, GUID> {
}
