/*
 * Converts product service info records, together with a list of product GUIDs, into API products
 * for one shop request.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Product;
import com.epages.shop.ShopRequestContext;

import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.List;

interface ProductConverter {

	List<Product> convert(TGetInfo_Return[] products, List<String> productGUIDs, ShopRequestContext reqCtx);
}
