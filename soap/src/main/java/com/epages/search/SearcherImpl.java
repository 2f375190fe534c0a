/*
 * Searches in memory: each call reads every product of the shop through the product reader, then
 * filters, sorts and pages here. search collects the GUID and category filters and turns each
 * visible product into hits through getHits. It keeps the hits that lie in the requested
 * categories and whose name matches the query, sorts them by price or name and returns the total
 * count with one page of results. Each call reads the whole store again, so nothing is kept
 * between searches.
 */
package com.epages.search;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.index.entities.SolrFieldNames;
import com.epages.metadata.MetadataDao;
import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryService;
import com.epages.product.reader.MainProductReader;
import com.epages.product.splitter.ProductNonSplittableException;
import com.epages.product.splitter.ProductSplitter;
import com.epages.product.tax.Price;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.SortBy;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.api.model.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Searches the visible products that the product reader reads from the shop's store, with the
 * shop's saved category map. A product that the splitter splits gives one hit per group, with the
 * group's default variation as GUID; a GUID filter that names a variation gives that variation.
 */
public final class SearcherImpl implements Searcher {

	private final MetadataDao metadataDao;
	private final CategoryService categoryService;
	/**
	 * Asked for a reader once per search, so each search sets its own reader up.
	 */
	private final Provider<MainProductReader> readerProvider;
	private final ProductSplitter splitter;

	@Inject
	public SearcherImpl(MetadataDao metadataDao, CategoryService categoryService, Provider<MainProductReader> readerProvider,
			ProductSplitter splitter) {
		this.metadataDao = metadataDao;
		this.categoryService = categoryService;
		this.readerProvider = readerProvider;
		this.splitter = splitter;
	}

	/**
	 * A hit: what it shows, its GUID and the GUID of its product.
	 */
	private static final class Hit {
		/**
		 * item is what the filters and sorting look at; result is what the response returns.
		 */
		private final IProduct item;
		private final ProductResult result;

		Hit(IProduct item, GUID guid, GUID mainGuid) {
			this.item = item;
			this.result = new ProductResult(guid, mainGuid);
		}
	}

	@Override
	public SearchResponse search(SearchRequest request) {
		final SearchParams params = request.getParams();
		// null means there is no filter on that field, which differs from an empty set.
		final Set<String> guids = getFilterValues(params, SolrFieldNames.ALL_GUIDS);
		final Set<String> categoryIds = getFilterValues(params, SolrFieldNames.CATEGORY_ID);
		// The language from params picks both the names to match and the lowercasing rules.
		final Locale lang = new Locale(params.getLang());
		final List<Hit> hits = new ArrayList<Hit>();
		for (Product product : readProducts(request)) {
			// Hidden products give no hits, even when the GUID filter names them.
			if (product.isVisible()) {
				for (Hit hit : getHits(product, guids)) {
					if (isInCategories(hit.item, categoryIds) && matches(hit.item, params.getQuery(), lang)) {
						hits.add(hit);
					}
				}
			}
		}
		sort(hits, params, lang);
		// Pages count from 1, and 0 or less counts as 1; e.g. 25 hits at 10 per page give from 20
		// and to 25 on page 3, and from 25 and to 25, an empty page, on page 4.
		final int page = Math.max(params.getCurrentPage(), 1);
		final int from = Math.min((page - 1) * params.getResultsPerPage(), hits.size());
		final int to = Math.min(from + params.getResultsPerPage(), hits.size());
		final List<ProductResult> results = new ArrayList<ProductResult>();
		for (Hit hit : hits.subList(from, to)) {
			results.add(hit.result);
		}
		// The total counts all hits, not only the ones on the page.
		return new SearchResponse(hits.size(), results);
	}

	private List<Product> readProducts(SearchRequest request) {
		// The shop's object id in the store limits the reader to this shop's products.
		final int shopId = metadataDao.create(request.getStorename()).getObjectId(request.getShopGuid());
		final MainProductReader reader = readerProvider.get();
		reader.setReaders(request.getStorename(), new ProductReaderPreparedStatementSetter(shopId));
		// The category map saved for the shop lets the reader give products their categories,
		// which isInCategories relies on.
		reader.setCategoryInfoMap(categoryService.get(request.getShopGuid()));
		final List<Product> products = new ArrayList<Product>();
		reader.open(null);
		try {
			for (Product product = reader.read(); product != null; product = reader.read()) {
				products.add(product);
			}
		} finally {
			reader.close();
		}
		return products;
	}

	/**
	 * Null when the params have no filter on the field.
	 */
	private static Set<String> getFilterValues(SearchParams params, SolrFieldNames field) {
		Set<String> values = null;
		if (params.getAttributeFilters() != null) {
			for (AttributeFilter filter : params.getAttributeFilters()) {
				if (field.get().equals(filter.getField())) {
					// Created only on the first match, so a field without filters stays null;
					// repeated values collapse in the set.
					values = values == null ? new HashSet<String>() : values;
					values.add(filter.getValue());
				}
			}
		}
		return values;
	}

	private List<Hit> getHits(Product product, Set<String> guids) {
		final List<Hit> hits = new ArrayList<Hit>();
		// With a GUID filter nothing is split: the product and each visible variation become hits
		// only if their own GUID is named, and a variation's hit keeps the product's GUID as main
		// GUID.
		if (guids != null) {
			if (guids.contains(product.getGuid().getValue())) {
				hits.add(new Hit(product, product.getGuid(), product.getGuid()));
			}
			for (SubProduct sub : product.getVisibleSubProducts()) {
				if (guids.contains(sub.getGuid().getValue())) {
					hits.add(new Hit(sub, sub.getGuid(), product.getGuid()));
				}
			}
		} else if (splitter.isSplittable(product)) {
			try {
				for (IProduct group : splitter.split(product)) {
					hits.add(new Hit(group, group.getDefault().getGuid(), product.getGuid()));
				}
			} catch (ProductNonSplittableException e) {
				// split is only reached after isSplittable returned true; its checked exception is
				// rethrown unchecked.
				throw new IllegalStateException(e);
			}
		} else {
			hits.add(new Hit(product, product.getGuid(), product.getGuid()));
		}
		return hits;
	}

	private static boolean isInCategories(IProduct item, Set<String> categoryIds) {
		if (categoryIds == null) {
			return true;
		}
		for (Category category : item.getCategories()) {
			// Filter values are compared with object ids written as decimal strings, e.g. "102".
			if (categoryIds.contains(Integer.toString(category.getObjectId()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty query matches every item, else the item's name in the language must contain it.
	 */
	private static boolean matches(IProduct item, String query, Locale lang) {
		// Both sides are lowercased with the same locale, so matching ignores case; e.g. the query
		// "Shirt" finds "Red shirt".
		return query == null || query.isEmpty() || getName(item, lang).contains(query.toLowerCase(lang));
	}

	/**
	 * Takes the first name whose locale equals lang exactly; with none it gives the empty string,
	 * which matches only an empty query and sorts first by name.
	 */
	private static String getName(IProduct item, Locale lang) {
		for (LocalizedStringAttribute name : item.getAllNames()) {
			if (lang.equals(name.getKey().getLang())) {
				return name.getValue().toLowerCase(lang);
			}
		}
		return "";
	}

	/**
	 * The lowest net price in the currency; an item without one sorts as the dearest.
	 */
	private static double getPrice(IProduct item, SearchParams params) {
		// Gross prices and prices in other currencies are skipped; if none is left,
		// Double.MAX_VALUE puts the item last when ascending and first when descending.
		double lowest = Double.MAX_VALUE;
		for (Price price : item.getPrices()) {
			if (!price.isGrossPrice() && price.getMoney().getCurrency().equals(params.getCurrency())) {
				lowest = Math.min(lowest, price.getAmount());
			}
		}
		return lowest;
	}

	private static void sort(List<Hit> hits, final SearchParams params, final Locale lang) {
		final SortBy sortBy = params.getSortBy();
		// Any sort attribute other than "price" sorts by the lowercased name.
		final Comparator<Hit> comparator = "price".equals(sortBy.getAttribute())
				? Comparator.comparingDouble((Hit hit) -> getPrice(hit.item, params))
				: Comparator.comparing((Hit hit) -> getName(hit.item, lang));
		// Collections.sort is stable, so hits with equal keys keep their reading order.
		Collections.sort(hits, sortBy.isDescending() ? comparator.reversed() : comparator);
	}
}
