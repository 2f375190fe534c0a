/*
 * Groups SOAP attributes by name into a HashMultimap and splits each value on commas, so "S,M"
 * under Size becomes two entries. Null input gives an empty multimap, and repeated name/value
 * pairs collapse into one because HashMultimap stores each pair once.
 */
package com.epages.service.api.soap;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.bravalix.ws.common.model.TAttribute;

import java.util.Arrays;

import org.springframework.core.convert.converter.Converter;

final class VariationMultimapConverter implements Converter<TAttribute[], Multimap<String, String>> {

	public VariationMultimapConverter() {
	}

	@Override
	public Multimap<String, String> convert(final TAttribute[] variationAttributes) {
		if (variationAttributes == null) {
			return HashMultimap.create();
		}
		Multimap<String, String> result = HashMultimap.create();
		for (TAttribute soapAttribute : variationAttributes) {
			// getValue must not be null. Parts are not trimmed, so "S, M" yields "S" and " M", and
			// String.split drops trailing empty parts, so "S," yields only "S".
			result.putAll(soapAttribute.getName(), Arrays.asList(soapAttribute.getValue().split(",")));
		}
		return result;
	}
}
