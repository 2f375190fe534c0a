package com.epages.service.api;

import com.epages.service.api.model.Products;
import com.epages.shop.ShopRequestContext;

/**
 * Lists the products shown on the start page of a shop.
 */
public interface StartPageService {

	/**
	 * Everything needed, including the shop, comes from the request context.
	 */
	Products getProducts(ShopRequestContext reqCtx);
}
