/*
 * Collects the search-filter attributes of a product and its visible sub-products into one set per
 * locale. mapAttributes walks each product's localized and multi-select custom attributes and
 * keeps only values flagged as search filters. It merges these into the per-locale sets, where an
 * attribute already present absorbs the new value's position. Repeated calls keep adding to the
 * same map, so one instance can gather many products before it is saved.
 */
package com.epages.product.attribute;

import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class AttributeMapperImpl implements AttributeMapper {

	/**
	 * Maps each locale to the filter attributes seen for it; it is a plain HashMap, which is why
	 * the class is not thread-safe.
	 */
	private final Map<Locale, Set<CustomSearchFilterAttribute>> map;

	public AttributeMapperImpl() {
		map = new HashMap<>();
	}

	@Override
	public Set<CustomSearchFilterAttribute> getAttributes(Locale lang) {
		// Returns the stored set itself, so later mapping calls show through; an unseen locale
		// gets an immutable empty set.
		return map.containsKey(lang) ? map.get(lang) : Collections.emptySet(); 
	}
	
	@Override
	public void mapAttributes(Product product) {
		// The product is mapped before its sub-products, and each sub-product's values merge into
		// the same sets.
		doMapAttributes(product);
		
		Set<SubProduct> subProducts = product.getVisibleSubProducts();
    	for(SubProduct subProduct: subProducts) {
    		doMapAttributes(subProduct);
    	}
	}
	
	private void doMapAttributes(IProduct product) {
		Collection<CustomAttribute> allCustomAttributes = product.getAllLocalizedCustomAttributes();
		for (CustomAttribute customAttribute : allCustomAttributes) {
    		if (customAttribute.getValue().isSearchFilter()) {
    			add(customAttribute.getKey().getLang(), customAttribute.getValue());
    		}
		}
		Collection<MultiCustomAttribute> allMultiSelectCustomAttributes = product.getAllMultiSelectCustomAttributes();
		for (MultiCustomAttribute multiCustomAttribute : allMultiSelectCustomAttributes) {
			List<CustomAttributeValue> list = multiCustomAttribute.getValue();
			for (CustomAttributeValue customAttributeValue : list) {
				if (customAttributeValue.isSearchFilter()) {
					add(multiCustomAttribute.getKey().getLang(), customAttributeValue);
				}	
			}
		}
	}

	private void add(Locale lang, CustomAttributeValue attributeValue) {
		Set<CustomSearchFilterAttribute> attributeSet = getAttributeSet(lang);
		add(attributeSet, attributeValue);
	}

	private Set<CustomSearchFilterAttribute> getAttributeSet(Locale lang) {
		return map.containsKey(lang) ? map.get(lang) : addNewSet(lang);
	}

	private Set<CustomSearchFilterAttribute> addNewSet(Locale lang) {
		Set<CustomSearchFilterAttribute> attributeSet = new HashSet<>();
		map.put(lang, attributeSet);
		return attributeSet;
	}

	/**
	 * Scans the set by hand instead of calling contains, because the matching stored instance is
	 * needed to merge into. When no equal attribute exists, the value's own filter attribute
	 * object is added, so the set and that value share it.
	 */
	private void add(Set<CustomSearchFilterAttribute> attributeSet, CustomAttributeValue attributeValue) {
		for (CustomSearchFilterAttribute attribute : attributeSet) {
			if (attribute.equals(attributeValue.getAttribute())) {
				// A null string value still counts as a match, so nothing is merged and nothing is
				// added.
				if (attributeValue.getValue() != null) {
					attribute.addAttributeValue(attributeValue.getValue(), attributeValue.getPosition());
				}
				return;
			}
		}
		attributeSet.add(attributeValue.getAttribute());
	}
}
