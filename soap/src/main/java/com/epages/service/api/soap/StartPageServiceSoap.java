/*
 * Finds the products assigned to the shop's root category and loads them through ProductService.
 * getProducts gets the root category from CategoryService and asks the assignment SOAP client for
 * the products assigned to that catalog. It turns each assigned product's path into a GUID and
 * passes the GUID list to getByIdsNoSort. Transport failures and error results are converted to
 * DataAccessResourceFailureException before any product GUID is read.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.service.api.CategoryService;
import com.epages.service.api.ProductService;
import com.epages.service.api.StartPageService;
import com.epages.service.api.model.Category;
import com.epages.service.api.model.Products;
import com.epages.shop.ShopRequestContext;

import de.bravalix.ws.assignment.AssignmentServiceClient;
import de.bravalix.ws.assignment.model.TAssignedProduct;
import de.bravalix.ws.assignment.model.TGetProductsAssignedToCatalog_Return;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.springframework.dao.DataAccessResourceFailureException;

class StartPageServiceSoap implements StartPageService {

    private final ClientFactory factory;
    private final ProductService productService;
    private final CategoryService categoryService;

    @Inject
    public StartPageServiceSoap(ClientFactory factory, ProductService productService, CategoryService categoryService) {
        this.factory = factory;
        this.productService = productService;
        this.categoryService = categoryService;
    }

    @Override
    public Products getProducts(final ShopRequestContext reqCtx) {
        Category rootCategory = categoryService.getRootCategory(reqCtx.getShopPublicId(), reqCtx.getLocale());
        TGetProductsAssignedToCatalog_Return[] assignedProductsSoap = getAssignedProducts(reqCtx.getShopPublicId(), rootCategory);
        // Only the first result is used. checkResultsForErrors has already ensured there is
        // exactly one non-null result without an error.
        List<GUID> productGuids = new ArrayList<>(assignedProductsSoap[0].getProducts().length);
        for (TAssignedProduct product : assignedProductsSoap[0].getProducts()) {
            productGuids.add(new GUID(product.getPath()));
        }
        return productService.getByIdsNoSort(reqCtx, productGuids);
    }

    /**
     * The root category's GUID string is the single catalog queried, so exactly one result is
     * expected back.
     */
    private TGetProductsAssignedToCatalog_Return[] getAssignedProducts(String shopId, Category category) {
        AssignmentServiceClient client = factory.getAssignmentServiceClient(shopId);
        String[] catalogs = new String[] {category.getGuidAsString()};
        TGetProductsAssignedToCatalog_Return[] results = doSoapCall(client, catalogs);
        checkResultsForErrors(results);
        return results;
    }

    private TGetProductsAssignedToCatalog_Return[] doSoapCall(AssignmentServiceClient client, String[] catalogs) {
        TGetProductsAssignedToCatalog_Return[] results;
        try {
            // Only WebServiceException is translated here. Other runtime exceptions from the
            // client pass through unchanged.
            results = client.getProductsAssignedToCatalog(catalogs);
        } catch (WebServiceException e) {
            throw new DataAccessResourceFailureException("find start page products request failed", e);
        }
        return results;
    }

    private void checkResultsForErrors(TGetProductsAssignedToCatalog_Return[] results) {
        // Rejects three cases: a result count other than one (an empty array included), a single
        // null entry, or a single entry carrying an error. In the last case the error's message is
        // appended to the exception text.
        if (results.length == 1) {
            if(results[0] != null) {
                if (results[0].getError() != null) {
                    throw new DataAccessResourceFailureException("get start page product request failed: " + results[0].getError().getMessage());
                }
            } else {
                throw new DataAccessResourceFailureException("get start page product request failed");
            }
        } else {
            throw new DataAccessResourceFailureException("get start page product request failed");
        }
    }
}
