/*
 * Builds one VariationSummary from a product info result. Its GUID comes from the result's path,
 * and its attribute selection comes from the variation attributes through the injected identifier
 * converter. An attribute carrying several values makes that converter throw
 * IllegalArgumentException, which propagates out of convert.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.VariationIdentifier;
import com.epages.service.api.model.VariationSummary;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

public class VariationSummaryConverter implements Converter<TGetInfo_Return, VariationSummary> {

	private final Converter<TAttribute[], List<VariationIdentifier>> variationIdentifierConverter;

	@Inject
	public VariationSummaryConverter(final Converter<TAttribute[], List<VariationIdentifier>> variationIdentifierConverter) {
		this.variationIdentifierConverter = variationIdentifierConverter;
	}

	@Override
	public VariationSummary convert(final TGetInfo_Return variation) {
        VariationSummary summary = new VariationSummary();
        // With the bindings in ServiceApiSoapPlugin, null variation attributes become an empty
        // selection, because the multimap converter returns an empty multimap for null.
        summary.setAttributeSelection(variationIdentifierConverter.convert(variation.getVariationAttributes()));
        summary.setGuid(new GUID(variation.getPath()));
        return summary;
	}

}
