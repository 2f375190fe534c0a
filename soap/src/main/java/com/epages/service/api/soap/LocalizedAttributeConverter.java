/*
 * Finds the first attribute with the given name and returns its value in the locale's language.
 * Returns null when no attribute has that name, or when it has no non-blank value for that
 * language.
 */
package com.epages.service.api.soap;

import com.google.inject.Inject;

import de.bravalix.ws.common.model.TAttribute;

import java.util.Locale;

public class LocalizedAttributeConverter {

	private final LocalizedValueConverter localizedValueConverter;

	@Inject
	public LocalizedAttributeConverter(LocalizedValueConverter localizedValueConverter) {
		this.localizedValueConverter = localizedValueConverter;
	}

	public String convert(TAttribute[] attributes, String attributeName, Locale lang) {

		for (TAttribute tAttribute : attributes) {
			if (attributeName.equals(tAttribute.getName())) {
				return localizedValueConverter.convert(tAttribute.getLocalizedValues(), lang);
			}
		}

		return null;
	}
}
