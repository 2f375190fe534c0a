/*
 * Fetches product info for a list of variation GUIDs in one SOAP call and converts the visible
 * entries into VariationSummary objects. An empty GUID list returns at once, before any client is
 * created. Transport failures become DataAccessResourceFailureException naming the shop's public
 * id.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.VariationSummary;
import com.epages.shop.ShopRequestContext;

import de.bravalix.ws.product11.ProductServiceClient;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.xml.ws.WebServiceException;

import org.springframework.dao.DataAccessResourceFailureException;

class VariationSummaryServiceImpl implements VariationSummaryService {

    private final ClientFactory factory;
    private final VariationSummariesConverter converter;

    @Inject
    public VariationSummaryServiceImpl(final ClientFactory factory, final VariationSummariesConverter converter) {
        this.factory = factory;
        this.converter = converter;
    }

    @Override
    public List<VariationSummary> getVariationSummary(final ShopRequestContext ctx, final List<GUID> variations) {
		if (variations.size() == 0) {
			return Collections.emptyList();
		}

		final ProductServiceClient client = factory.getProductServiceClient(ctx.getShopPublicId());

		try {
			// Sends the GUIDs as strings, an empty second array, and the request language as the
			// only language.
			TGetInfo_Return[] productInfo = client.getInfo(guidsToStrings(variations), new String[0], new String[] {ctx.getLanguage()});
            return converter.convert(productInfo);
        } catch (WebServiceException e) {
			// Only WebServiceException is translated. Other exceptions, such as
			// IllegalArgumentException from the converters for multi-valued attributes, pass
			// through unchanged.
			throw new DataAccessResourceFailureException(String.format("cannot find products info (shopId: %s)", ctx.getShopPublicId()), e);
		}
	}

	/**
	 * Keeps list order, and the array length equals the input size.
	 */
	private String[] guidsToStrings(List<GUID> guids) {

		final List<String> result = new ArrayList<>(guids.size());

		for (final GUID guid : guids) {
			result.add(guid.getValue());
		}

		return result.toArray(new String[result.size()]);
	}

}
