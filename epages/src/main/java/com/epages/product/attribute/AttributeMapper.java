/*
 * Contract for collecting search-filter attributes from a product and reading them back per
 * locale.
 */
package com.epages.product.attribute;

import com.epages.product.Product;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;

import java.util.Locale;
import java.util.Set;

public interface AttributeMapper {

	Set<CustomSearchFilterAttribute> getAttributes(Locale lang);

	void mapAttributes(Product product);
}
