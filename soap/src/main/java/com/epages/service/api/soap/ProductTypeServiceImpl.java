/*
 * Loads a product type by GUID through the SOAP product type client for the shop in the request
 * context. get first fetches all attribute infos in the request language. It then makes one more
 * call per attribute whose type is predefined and collects each such attribute's values into a
 * map. ProductTypeConverter turns that map into the ProductType, so attributes of any other type
 * do not appear in the result.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.service.api.ProductTypeService;
import com.epages.service.api.model.ProductType;
import com.epages.shop.ShopRequestContext;

import de.bravalix.ws.producttype2.ProductTypeServiceClient;
import de.bravalix.ws.producttype2.model.TGetPreDefAttributeInfo_Return;
import de.bravalix.ws.producttype2.model.TGetProductAttributeInfo_Return;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.dao.EmptyResultDataAccessException;

public class ProductTypeServiceImpl implements ProductTypeService {

    /**
     * Only attributes whose type string equals one of these two entries get their values fetched
     * and end up in the product type.
     */
    private static final List<String> PRE_DEF_ATTRIBUTES = Arrays.asList("PreDefString", "PreDefLocalizedString");
    private final ClientFactory clientFactory;
    private final ProductTypeConverter converter;

    @Inject
    public ProductTypeServiceImpl(final ClientFactory clientFactory, ProductTypeConverter converter) {
        this.clientFactory = clientFactory;
        this.converter = converter;
    }

    @Override
    public ProductType get(final ShopRequestContext shopRequestContext, final GUID productTypeId) {
        ProductTypeServiceClient client = clientFactory.getProductTypeServiceClient(shopRequestContext.getShopPublicId());
        TGetProductAttributeInfo_Return[] attributes = client.getAllProductAttributesInfo(productTypeId.getValue(), new String[]{shopRequestContext.getLanguage()});
        // An empty attribute array counts as an unknown product type and is reported as
        // EmptyResultDataAccessException with expected size 1.
        if (attributes.length < 1)
            throw new EmptyResultDataAccessException(String.format("cannot find product type %s", productTypeId.getValue()), 1);
        // The converter takes its attribute order from this HashMap's iteration order, so the
        // order of attributes in the product type is not tied to the order the service returned
        // them in.
        Map<TGetProductAttributeInfo_Return, TGetPreDefAttributeInfo_Return[]> map = new HashMap<>();
        for (TGetProductAttributeInfo_Return attribute : attributes) {
            if (PRE_DEF_ATTRIBUTES.contains(attribute.getType())) {
                // Predefined values are fetched in the request language, one extra call per matching
                // attribute.
                TGetPreDefAttributeInfo_Return[] values = client.getAllPreDefAttributesInfo(attribute.getPath(), new String[]{shopRequestContext.getLanguage()});
                map.put(attribute, values);
            }
        }
        return converter.convert(map);
    }

}
