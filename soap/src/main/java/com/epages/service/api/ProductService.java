package com.epages.service.api;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;

import java.util.List;

/**
 * Finds the products of a shop, one at a time or as a page of results.
 */
public interface ProductService {

	/**
	 * In the SOAP implementation a product that cannot be found throws instead of returning null.
	 */
	Product get(ShopRequestContext reqCtx, GUID productGuid);

	/**
	 * Null sort options, query or category mean no restriction and the default order.
	 */
	Products getAll(ShopRequestContext reqCtx, Product.SortAttribute attribute, SortDirection direction, String query, GUID categoryId);

	/**
	 * The search only adds masters; the GUIDs asked for are loaded as given.
	 */
	Products getByIds(ShopRequestContext reqCtx, List<GUID> productGuids);

	/**
	 * Keeps the order of the given GUIDs and pages through them.
	 */
	Products getByIdsNoSort(ShopRequestContext reqCtx, List<GUID> productGuids);

	CustomAttributes getCustomAttributes(ShopRequestContext shopRequestContext, GUID productGuid);
}
