package com.epages.service.api;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.ProductType;
import com.epages.shop.ShopRequestContext;

/**
 * Reads a product type with the attributes a variation can be chosen by.
 */
public interface ProductTypeService {

	/**
	 * Reads one product type by its GUID for the shop in the context.
	 */
	ProductType get(ShopRequestContext shopRequestContext, GUID productTypeId);
}
