package com.epages.service.api.soap;

import de.bravalix.ws.common.model.TLocalizedValue;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Picks the value for the locale's language from a list of localized values.
 */
public class LocalizedValueConverter {

	@Inject
	public LocalizedValueConverter() {
		// nothing to do here
	}

	/**
	 * @see LocalizedValueConverter#convert(TLocalizedValue[], Locale, String)
	 */
	@Nullable
	public String convert(TLocalizedValue[] values, Locale locale) {
		return convert(values, locale, null);
	}

	/**
	 * Converts values form an Array of TLocalizedValue to a String using the language of the requested locale.
	 * 
	 * @param values TLocalizedValues to convert
	 * @param locale requested locale
	 * @param defaultValue default string
	 * @return the converted string or <tt>defaultValue</tt> if no value was found
	 */
	@Nullable
	public String convert(TLocalizedValue[] values, Locale locale, String defaultValue) {
		String localizedValue = getLocalizedValue(values, locale);
		return localizedValue != null ? localizedValue : defaultValue;
	}

	private String getLocalizedValue(TLocalizedValue[] values, Locale locale) {
		if (values == null) {
			return null;
		}

		for (TLocalizedValue tLocalizedValue : values) {
			// The match is by language code alone, so the country and variant of the locale are
			// ignored.
			if (locale.getLanguage().equals(tLocalizedValue.getLanguageCode())) {
				// Blank values become null, so a blank match falls back to defaultValue; the
				// search stops at the first language match.
				return StringUtils.stripToNull(tLocalizedValue.getValue());
			}
		}

		return null;
	}
}
