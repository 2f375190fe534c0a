/*
 * Answers product lookups for a shop by combining a search index with a SOAP product service. get,
 * getAll and getByIds first search, to learn which products match and which masters their
 * variations belong to. They then fetch details for the requested GUIDs plus those masters in one
 * SOAP call, drop entries with errors and hand the rest to the product converter. getByIdsNoSort
 * skips the search and pages the given GUIDs itself. Paging data in the returned Products comes
 * from the search parameters, while the size comes from the hit count, the converted count or the
 * number of GUIDs, depending on the method.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.product.category.CategoryService;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.api.model.SearchResponse;
import com.epages.service.api.CustomAttributes;
import com.epages.service.api.ProductService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;
import com.google.common.base.Preconditions;

import de.bravalix.ws.product11.ProductServiceClient;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.EmptyResultDataAccessException;

final class ProductServiceImpl implements ProductService {
    private static final Logger log = LoggerFactory.getLogger(ProductServiceImpl.class);

    private final CategoryService categoryService;
    private final Searcher searcher;
    private final ClientFactory factory;
    private final ProductConverter converter;
    /**
     * Its get() result is passed as the second argument of every getInfo call.
     */
    private final ProductAdditionalAttributes additionalAttributes;

    @Inject
    public ProductServiceImpl(ClientFactory factory, ProductConverter converter, Searcher searcher, CategoryService categoryService, ProductAdditionalAttributes additionalAttributes) {
        this.factory = Preconditions.checkNotNull(factory);
        this.converter = Preconditions.checkNotNull(converter);
        this.searcher = Preconditions.checkNotNull(searcher);
        this.categoryService = Preconditions.checkNotNull(categoryService);
        this.additionalAttributes = additionalAttributes;
    }

    /**
     * The search confirms the product exists in the shop's index and supplies its master; the
     * details then come from SOAP. Both an empty search and an empty conversion throw
     * EmptyResultDataAccessException with an expected size of 1; the second happens, for example,
     * when the product is not visible.
     */
    public Product get(ShopRequestContext reqCtx, GUID productGuid) {
        SearchParams params = new SearchParamsBuilder(reqCtx).withProductIdFilter(productGuid).build();

        SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), reqCtx.getShopGuid(), params)
            .withCurrentPage(1)
            .build();
        
        SearchResponse response = searcher.search(request);
        if (response.getSize() == 0) {
            throw new EmptyResultDataAccessException("cannot find product id: " + productGuid.getValue(), 1);
        }
        
        List<Product> productsFromEP6Soap = getProductsFromEP6Soap(reqCtx, Arrays.asList(productGuid.getValue()), getMasterGuids(response), params.getLang());
        if (productsFromEP6Soap.isEmpty()) {
            throw new EmptyResultDataAccessException("cannot find product details: " + productGuid.getValue(), 1);
        }
        
        return productsFromEP6Soap.get(0);
    }

    /**
     * The requested GUIDs are the search hits on the current page, and their masters are fetched
     * with them for fallbacks.
     */
    public Products getAll(ShopRequestContext reqCtx, Product.SortAttribute attribute, SortDirection direction, String query, GUID categoryId) {
        SearchParams params = new SearchParamsBuilder(reqCtx)
                                    .withSortAttribute(attribute)
                                    .withSortDirection(direction)
                                    .withQuery(query)
                                    .withCategoryId(categoryId, categoryService)
                            .build();
        
        SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), reqCtx.getShopGuid(), params).build();
        
        SearchResponse response = searcher.search(request);
        
        List<Product> productsFromEP6Soap = getProductsFromEP6Soap(reqCtx, getResultGuids(response), getMasterGuids(response), params.getLang());
        
        return buildProductsResponse(params, productsFromEP6Soap, fixResultSizeInCaseOfSoapErrors(response, productsFromEP6Soap));
    }

    /*
     * When all hits fit in the search response, the size is taken from the converted products,
     * since products the SOAP call failed for are filtered out.
     */
    private static int fixResultSizeInCaseOfSoapErrors(SearchResponse response, List<Product> productsFromEP6Soap) {
        // Example: with 3 hits, all 3 listed and SOAP yielding 2 products, the size is 2; with 50
        // hits and 10 on this page, the size stays 50.
        return (response.getSize() == response.getProducts().size() ? productsFromEP6Soap.size() : response.getSize());
    }
    
    /**
     * The search here serves only to find masters, and the GUIDs are passed on as given. The size
     * is the number of products actually converted, so GUIDs that are missing, invisible or failed
     * do not count.
     */
    public Products getByIds(ShopRequestContext reqCtx, List<GUID> productGuids) {
        if( productGuids.isEmpty() )
            return Products.EMPTY;
        
        SearchParamsBuilder paramsBuilder = new SearchParamsBuilder(reqCtx).withProductIdFilters(productGuids);
        SearchParams params = paramsBuilder.build();

        SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), reqCtx.getShopGuid(), params).build();

        SearchResponse response = searcher.search(request);
        List<String> productGuidsAsString = new ArrayList<>();
        for (GUID productGuid : productGuids) {
            productGuidsAsString.add(productGuid.getValue());
        }
        List<Product> productsFromEP6Soap = getProductsFromEP6Soap(reqCtx, productGuidsAsString, getMasterGuids(response), params.getLang());

        return buildProductsResponse(params, productsFromEP6Soap, productsFromEP6Soap.size());
    }

    @Override
    public Products getByIdsNoSort(ShopRequestContext reqCtx, List<GUID> productGuids) {
        if( productGuids.isEmpty() )
            return Products.EMPTY;
        
        // Example: 25 GUIDs, 10 per page and page 3 give startIndex 20 and endIndex min(29, 24) =
        // 24, so the slice is 20..24.
        int startIndex = getRequestedPage(reqCtx) * reqCtx.getResultsPerPage();
        int endIndex = Math.min(startIndex + reqCtx.getResultsPerPage() - 1, productGuids.size() - 1);
        // A page past the end makes no SOAP call and returns an empty list, while the size is
        // still the full GUID count.
        if( startIndex > endIndex ) {
            SearchParams params = new SearchParamsBuilder(reqCtx).build();
            return buildProductsResponse(params, Collections.emptyList(), productGuids.size());
        }
        
        List<String> productGuidsAsString = new ArrayList<>();
        for (GUID productGuid : productGuids) {
            productGuidsAsString.add(productGuid.getValue());
        }
        
        SearchParams params = new SearchParamsBuilder(reqCtx).build();
        // No masters are fetched, so a variation merges with its master only when both fall inside
        // this slice.
        List<Product> productList = getProductsFromEP6Soap(reqCtx, productGuidsAsString.subList(startIndex, endIndex + 1), Collections.emptyList(), params.getLang());
        
        return buildProductsResponse(params, productList, productGuids.size());
    }

    private int getRequestedPage(ShopRequestContext reqCtx) {
        // Pages are 1-based here: 0 and 1 both select the first page, and page n maps to index
        // n-1.
        return ( ( reqCtx.getPage() == 0 ) ? 0 : reqCtx.getPage() - 1 );
    }

    private static Products buildProductsResponse(SearchParams params, List<Product> productsFromEP6Soap, int responseSize) {
        Products result = new Products();
        result.setProducts(productsFromEP6Soap);
        result.setSize(responseSize);
        result.setResultsPerPage(params.getResultsPerPage());
        result.setPage(params.getCurrentPage());
        return result;
    }

    private static List<String> getResultGuids(SearchResponse response) {
        List<String> guids = new ArrayList<>(response.getProducts().size());
        for (ProductResult res : response.getProducts()) {
            guids.add(res.getGuid().toString());
        }
        return guids;
    }
        
    /**
     * Collects the distinct master GUIDs of hits that are variations, in first-seen order. A hit
     * whose main GUID equals its own GUID adds nothing.
     */
    private static List<String> getMasterGuids(SearchResponse response) {
        List<String> guids = new ArrayList<>(response.getProducts().size());
        for (ProductResult res : response.getProducts()) {
            if (!res.getMainGuid().equals(res.getGuid()) && !guids.contains(res.getMainGuid().getValue())) {
                guids.add(res.getMainGuid().getValue());
            }
        }
        return guids;
    }

    /**
     * An empty request returns an empty list without contacting the service. The call asks for the
     * requested GUIDs and masters together, in the single given language.
     */
    private List<Product> getProductsFromEP6Soap(ShopRequestContext reqCtx, List<String> requestedGuids, List<String> masters, String lang) {
        if (requestedGuids.size() == 0) {
            return Collections.emptyList();
        }

        final String[] allGuids = createAllGuidsArray(masters, requestedGuids);

        ProductServiceClient client = factory.getProductServiceClient(reqCtx.getShopPublicId());
        TGetInfo_Return[] productInfo = null;
        try {
            productInfo = client.getInfo(allGuids, additionalAttributes.get(), new String[] {lang});
        } catch (WebServiceException e) {
            // Wraps the transport failure with the shop's public id and keeps the original
            // exception as the cause.
            throw new DataAccessResourceFailureException(String.format("cannot find products info (shopId: %s)", reqCtx.getShopPublicId()), e);
        }

        // a single error entry means the whole call failed
        if( productInfo.length == 1 && productInfo[0].getError() != null )
            throw new DataAccessResourceFailureException(String.format("cannot find products info (shopId: %s)", reqCtx.getShopPublicId()));
        
        // skip products the SOAP call returned an error for
        List<TGetInfo_Return> results = new ArrayList<>();
        // With one requested GUID and no masters, an error for that product meets the whole-call
        // rule above and throws instead of being skipped here.
        for (int i = 0; i < productInfo.length; i++) {
            if (productInfo[i].getError() == null) {
                results.add(productInfo[i]);
            } else {
                log.info("Cannot find requested product on EP6: {}", productInfo[i].getError().getMessage());
            }
        }
        
        // requestedGuids is passed separately so that masters fetched only for fallbacks are left
        // out of the result.
        return converter.convert(results.toArray(new TGetInfo_Return[results.size()]), requestedGuids, reqCtx);
    }
    
    /**
     * Requested GUIDs come first, then masters not already present. Example: requested [A, B] with
     * masters [M, A] gives [A, B, M].
     */
    private static String[] createAllGuidsArray(List<String> masters, List<String> requestedGuids) {
        List<String> allGuids = new ArrayList<>(requestedGuids.size() + masters.size());
        allGuids.addAll(requestedGuids);
        for (String guid : masters) {
            if (!allGuids.contains(guid)) {
                allGuids.add(guid);
            }
        }
        return allGuids.toArray(new String[0]);
    }

    /**
     * Always throws UnsupportedOperationException, pointing callers to the REST implementation.
     */
    public CustomAttributes getCustomAttributes(ShopRequestContext shopRequestContext, GUID productGuid) {
        throw new UnsupportedOperationException("use rest implementation");
    }

}
