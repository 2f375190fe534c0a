/*
 * Turns SOAP variation attributes into a list of name/value identifiers, one per attribute name.
 * The attributes are first grouped into a multimap by the injected converter. Input where any name
 * has more than one value is rejected with IllegalArgumentException, so each identifier holds its
 * name's single value.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.VariationIdentifier;
import com.google.common.collect.Multimap;

import de.bravalix.ws.common.model.TAttribute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

final class VariationIdentifierConverter implements Converter<TAttribute[], List<VariationIdentifier>> {

	private final Converter<TAttribute[], Multimap<String, String>> variationMultimapConverter;

	@Inject
	public VariationIdentifierConverter(final Converter<TAttribute[], Multimap<String, String>> variationMultimapConverter) {
		this.variationMultimapConverter = variationMultimapConverter;
	}

	@Override
	public List<VariationIdentifier> convert(final TAttribute[] variationAttributes) {
		Multimap<String, String> variationMap = variationMultimapConverter.convert(variationAttributes);
		// check, that no attribute has more than one value
		if (new HashSet<String>(variationMap.keys()).size() != variationMap.keys().size()) {
			throw new IllegalArgumentException("Multiple values per attribute detected!");
		}
		List<VariationIdentifier> filter = new ArrayList<VariationIdentifier>();
		for (String attribute : variationMap.keySet()) {
			VariationIdentifier f = new VariationIdentifier();
			f.setName(attribute);
			// At this point each name has exactly one value, so next() returns it.
			f.setValue(variationMap.get(attribute).iterator().next());
			filter.add(f);
		}
		return filter;
	}

}
