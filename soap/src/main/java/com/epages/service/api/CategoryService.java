package com.epages.service.api;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.Category;

import java.util.Locale;

/**
 * Reads a category of a shop together with infos on its visible subcategories.
 */
public interface CategoryService {

	/**
	 * Reads the shop's root category, with texts in the given locale.
	 */
	Category getRootCategory(String shopId, Locale locale);

	/**
	 * A null GUID stands for the root category of the shop.
	 */
	Category getCategory(String shopId, GUID guid, Locale locale);
}
