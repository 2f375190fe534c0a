/*
 * Loads a shop's category from the catalog web service and converts it to the API model.
 * getCategory builds a request context for the locale and reads the shop's category info map. It
 * uses that map to resolve the GUID, defaulting to the root, into a catalog path, then fetches
 * that single record. When the record has subcatalogs, it fetches them in a second call and passes
 * everything to the converter. Transport failures become DataAccessResourceFailureException, while
 * error or hidden categories become EmptyResultDataAccessException.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.product.category.CategoryInfoMap;
import com.epages.service.api.CategoryService;
import com.epages.service.api.model.Category;
import com.epages.service.api.model.Image;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import de.bravalix.ws.catalog8.CatalogServiceClient;
import de.bravalix.ws.catalog8.model.TGetInfo_Return;

import java.util.Locale;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.EmptyResultDataAccessException;

final class CategoryServiceSoap implements CategoryService {

	private final ShopRequestContextService shopService;
	private final ClientFactory factory;
	private final CategoryConverter converter;
	private final com.epages.product.category.CategoryService categoryService;

	@Inject
	public CategoryServiceSoap(ShopRequestContextService shopService, ClientFactory factory, CategoryConverter converter,
			com.epages.product.category.CategoryService categoryService) {
		this.shopService = shopService;
		this.factory = factory;
		this.converter = converter;
		this.categoryService = categoryService;
	}

	@Override
	public Category getRootCategory(String shopId, Locale locale) {
		// A null GUID makes getCategory fall back to the root GUID from the info map.
		return getCategory(shopId, null, locale);
	}

	private GUID getRootCategoryGUID(CategoryInfoMap categoryInfoMap) {
		return categoryInfoMap.getRoot().getGuid();
	}

	public Category getCategory(String shopId, GUID guid, Locale locale) {
		ShopRequestContext reqCtx = shopService.getBuilder(shopId).requestedLocale(locale).build();
		CategoryInfoMap categoryInfoMap = categoryService.get(reqCtx.getShopGuid());
		if (guid == null) {
			guid = getRootCategoryGUID(categoryInfoMap);
		}

		// A new client is requested from the factory on every call.
		CatalogServiceClient client = factory.getCatalogServiceClient(shopId);

		// The SOAP requests use the context's language string, while conversion uses the context's
		// locale.
		TGetInfo_Return categorySoap = doGetCategory(client, categoryInfoMap.getPath(guid), reqCtx.getLanguage());
		// The second request is made only when subcatalog paths exist. Otherwise the converter
		// gets an empty varargs array and adds no subcategories.
		if (categorySoap.getSubCatalogs() != null && categorySoap.getSubCatalogs().length != 0) {
			TGetInfo_Return[] subcategoriesSoap = doGetCategories(client, categorySoap.getSubCatalogs(), reqCtx.getLanguage());
			return converter.convert(reqCtx.getShopBaseUri(), categoryInfoMap, categorySoap, reqCtx.getLocale(), subcategoriesSoap);
		}
		return converter.convert(reqCtx.getShopBaseUri(), categoryInfoMap, categorySoap, reqCtx.getLocale());
	}

	private TGetInfo_Return doGetCategory(CatalogServiceClient client, String path, String lang) {
		TGetInfo_Return[] categories = sendRequest(client, new String[] { path }, new String[] { lang });
		// A single path must yield exactly one non-null record. Anything else counts as a failed
		// request rather than a missing category.
		if (categories.length != 1 || categories[0] == null) {
			throw new DataAccessResourceFailureException("find category request failed");
		}
		if (categories[0].getError() != null) {
			throw new EmptyResultDataAccessException(categories[0].getError().getMessage(), 1);
		}
		// A null visibility counts as hidden, so a hidden category cannot be fetched by its GUID
		// either.
		if (categories[0].getIsVisible() == null || !categories[0].getIsVisible()) {
			throw new EmptyResultDataAccessException("cannot find category: " + path, 1);
		}
		return categories[0];
	}

	private TGetInfo_Return[] doGetCategories(CatalogServiceClient client, String[] subCatalogs, String lang) {
		// All subcatalog paths are requested with the one language.
		return sendRequest(client, subCatalogs, new String[] { lang });
	}

	private TGetInfo_Return[] sendRequest(CatalogServiceClient client, String[] path, String[] langs) {
		try {
			return client.getInfo(path, AdditionalAttributes.VALUES, langs);
		} catch (WebServiceException e) {
			throw new DataAccessResourceFailureException("find category request failed", e);
		}
	}

	static final class AdditionalAttributes {
		public static final String DISPLAY_TITLE = "DisplayTitle";
		public static final String DISPLAY_DESCRIPTION = "DisplayDescription";

		/**
		 * These are the attribute names requested for every category and subcategory: the web path
		 * for the image base URI, the title and description the converter reads, and the small and
		 * medium images.
		 */
		private static final String[] VALUES = new String[] {
			"WebPath",
			DISPLAY_TITLE,
			DISPLAY_DESCRIPTION,
			Image.Classifier.Small.toEp6AttributeValue(),
			Image.Classifier.Medium.toEp6AttributeValue(),
			};

		private AdditionalAttributes() {
			// do not init
		}

	}

}
