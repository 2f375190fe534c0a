/*
 * Gathers sort, query, category and attribute filter choices through chained with* calls. build
 * combines them with paging, locale and currency from the request context into a SearchParams. An
 * unset sort attribute, direction or query falls back to name, ascending or an empty string when
 * build runs. A category GUID is resolved to its numeric object id through the category service
 * only inside build, and is then added as one more attribute filter.
 */
package com.epages.service.api.soap;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryService;
import com.epages.search.api.SortBy;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.SearchParams;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;

import java.util.ArrayList;
import java.util.List;

public class SearchParamsBuilder implements IBuilder<SearchParams> {
    private ShopRequestContext ctx;
    /**
     * Created on the first filter added. If no filter is ever added, it stays null and build
     * passes null to SearchParams.
     */
    private List<AttributeFilter> filters;
    private Product.SortAttribute attribute;
    private SortDirection sortDirection;
    private GUID categoryGUID;
    private CategoryService categoryService;
    private String query;

    public SearchParamsBuilder(ShopRequestContext shopRequestContext) {
        ctx = shopRequestContext;
    }

    /**
     * The service is stored next to the GUID because the lookup is deferred to build. Both must be
     * set for build to resolve the category.
     */
    SearchParamsBuilder withCategoryId(GUID categoryGUID, CategoryService categoryService) {
        this.categoryGUID = categoryGUID;
        this.categoryService = categoryService;
        return this;
    }

    SearchParamsBuilder withSortDirection(SortDirection direction) {
        this.sortDirection = direction;
        return this;
    }

    SearchParamsBuilder withSortAttribute(Product.SortAttribute attribute) {
        this.attribute = attribute;
        return this;
    }

    SearchParamsBuilder withQuery(String query) {
        this.query = query;
        return this;
    }

    /**
     * Each call appends, and duplicate filters are kept.
     */
    SearchParamsBuilder withAttributeFilter(AttributeFilter filter) {
        if (this.filters == null) {
            this.filters = new ArrayList<>();
        }
        this.filters.add(filter);
        return this;
    }

    private String getAttribute() {
        return this.attribute == null ? Product.SortAttribute.name.toString() : this.attribute.toString();
    }

    private String getDirection() {
        return this.sortDirection == null ? SortDirection.asc.toString() : this.sortDirection.toString();
    }

    private String getQuery() {
        return this.query == null ? "" : this.query;
    }

    /**
     * build appends the category filter to this builder's own filter list every time it runs, so a
     * second build on the same builder adds that filter again.
     */
    @Override
    public SearchParams build() {
        SearchParams params = new SearchParams();
        // With nothing set, SortBy is looked up from name and asc.
        params.setSortBy(SortBy.getByValues(getAttribute(), getDirection()));
        params.setCurrentPage(ctx.getPage());
        params.setResultsPerPage(ctx.getResultsPerPage());
        params.setLang(ctx.getLocale());
        params.setCurrency(ctx.getCurrency());
        params.setQuery(getQuery());
        if (this.categoryGUID != null) {
            CategoryInfoMap map = categoryService.get(ctx.getShopGuid());
            // The category is matched by its integer object id written as a decimal string. For
            // example, object id 42 becomes a CATEGORY_ID filter with value "42".
            int categoryObjectId = map.getFromGUID(this.categoryGUID).getObjectId();
            withAttributeFilter(new AttributeFilter(SolrFieldNames.CATEGORY_ID.get(), Integer.toString(categoryObjectId)));
        }
        params.setAttributeFilters(this.filters);
        return params;
    }

    /**
     * Matches the product GUID against the ALL_GUIDS field. Repeated calls add one filter per
     * GUID.
     */
    public SearchParamsBuilder withProductIdFilter(GUID productGuid) {
        withAttributeFilter(new AttributeFilter(SolrFieldNames.ALL_GUIDS.get(), productGuid.getValue()));
        return this;
    }

    /**
     * An empty list adds no filter.
     */
    public SearchParamsBuilder withProductIdFilters(List<GUID> productGuids) {
        for (GUID guid : productGuids) {
            withProductIdFilter(guid);
        }
        return this;
    }
}
