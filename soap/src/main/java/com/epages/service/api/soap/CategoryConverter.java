package com.epages.service.api.soap;

import com.epages.product.category.CategoryInfoMap;
import com.epages.service.api.model.Category;

import de.bravalix.ws.catalog8.model.TGetInfo_Return;

import java.util.Locale;

/**
 * Converts a Category from Soap model to API model
 * 
 */
interface CategoryConverter {

	/**
	 * Subcategories may be left out; without them the category gets no subcategory infos.
	 */
	Category convert(String baseUri, CategoryInfoMap categoryInfoMap, TGetInfo_Return categorySoap, Locale lang,
			TGetInfo_Return... subcategoriesSoap);
}
