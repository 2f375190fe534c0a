/*
 * Turns one catalog SOAP info record into an API category. The GUID comes from the record's path.
 * Images, name, description and page title are read from the record's attributes in the requested
 * language, with the name falling back to the alias. The special-offer flag and the parent's name
 * come from the category info map. Visible subcategories are added as GUID and name pairs.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.product.category.CategoryInfoMap;
import com.epages.service.api.model.Category;
import com.epages.service.api.model.CategoryInfo;

import de.bravalix.ws.catalog8.model.TGetInfo_Return;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Converts a Category from Soap model to API model
 */
final class CategoryConverterImpl implements CategoryConverter {

	private final ImageConverter imageConverter;

	private final LocalizedAttributeConverter localizedAttributeConverter;

	private final LocalizedValueConverter localizedValueConverter;

	@Inject
	public CategoryConverterImpl(ImageConverter imageConverter, LocalizedAttributeConverter localizedAttributeConverter,
			LocalizedValueConverter localizedValueConverter) {
		this.imageConverter = imageConverter;
		this.localizedAttributeConverter = localizedAttributeConverter;
		this.localizedValueConverter = localizedValueConverter;
	}

	@Override
	public Category convert(String baseUri, CategoryInfoMap categoryInfoMap, TGetInfo_Return categorySoap, Locale lang,
			TGetInfo_Return... subcategoriesSoap) {

		Category cat = new Category();
		// The category must be present in categoryInfoMap, because the lookup below is used
		// without a null check.
		GUID categoryGuid = new GUID(categorySoap.getPath());
		cat.setGuid(categoryGuid);
		cat.setImages(imageConverter.convert(baseUri, categorySoap.getAttributes()));
		cat.setName(localizedValueConverter.convert(categorySoap.getName(), lang, categorySoap.getAlias()));
		cat.setDescription(localizedAttributeConverter.convert(categorySoap.getAttributes(),
				CategoryServiceSoap.AdditionalAttributes.DISPLAY_DESCRIPTION, lang));
		cat.setPageTitle(localizedAttributeConverter.convert(categorySoap.getAttributes(),
				CategoryServiceSoap.AdditionalAttributes.DISPLAY_TITLE, lang));
		com.epages.product.category.Category category = categoryInfoMap.getFromGUID(categoryGuid);
		// The root category leaves the special-offer flag unset.
		if (!category.isRoot()) {
			cat.setSpecialOffer(category.isSpecialOffer());
		}
		// Parent info is set only when the record names a parent catalog. The parent's display
		// name is taken from the info map, not from SOAP.
		if (categorySoap.getParentCatalog() != null) {
			GUID parentGUID = new GUID(categorySoap.getParentCatalog());
			String parentName = categoryInfoMap.getFromGUID(parentGUID).getDisplayName(lang);
			cat.setParentInfo(CategoryInfo.getInstance(parentGUID, parentName));
		}
		addSubCategories(cat, lang, subcategoriesSoap);
		return cat;
	}

	private void addSubCategories(Category category, Locale lang, TGetInfo_Return... subcategoriesSoap) {
		if (subcategoriesSoap.length == 0) {
			return;
		}

		for (TGetInfo_Return subcategorySoap : subcategoriesSoap) {
			// Hidden subcategories are dropped, and their names fall back to the alias in the same
			// way as the main category's name.
			if (subcategorySoap.getIsVisible()) {
				String name = localizedValueConverter.convert(subcategorySoap.getName(), lang, subcategorySoap.getAlias());
				category.addSubCategoryInfo(CategoryInfo.getInstance(new GUID(subcategorySoap.getPath()), name));
			}
		}
	}

}
