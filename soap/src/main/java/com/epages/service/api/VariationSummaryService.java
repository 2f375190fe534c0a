package com.epages.service.api;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.VariationSummary;
import com.epages.shop.ShopRequestContext;

import java.util.List;

/**
 * Summarizes variations by the attribute values that select them.
 */
public interface VariationSummaryService {

	/**
	 * Summarizes each given variation GUID by its selecting attribute values.
	 */
	List<VariationSummary> getVariationSummary(ShopRequestContext ctx, List<GUID> variations);
}
