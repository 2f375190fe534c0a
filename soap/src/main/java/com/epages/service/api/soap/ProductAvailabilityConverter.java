/*
 * Maps a product's SOAP info to an availability value by reading its AvailabilityIcon attribute.
 * It picks the first availability constant whose name appears anywhere in that value. The result
 * is null when the attribute is missing, its value is null, or no name matches.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Product;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

final class ProductAvailabilityConverter implements Converter<TGetInfo_Return, Product.Availability> {

	@Inject
	public ProductAvailabilityConverter() {
		// nothing to be done here
	}

	@Override
	public Product.Availability convert(TGetInfo_Return source) {
		final String value = getAttributeValue(source.getAttributes());
		return convertSoapValueToAvailabilityEnum(value);
	}

	private static String getAttributeValue(TAttribute[] attributes) {
		// If several attributes share the icon name, only the first one is read.
		for (TAttribute tAttribute : attributes) {
			if (ProductAdditionalAttributes.AVAILABILITY_ICON_ATTRIBUTE.equals(tAttribute.getName())) {
				return tAttribute.getValue();
			}
		}

		return null;
	}

	private Product.Availability convertSoapValueToAvailabilityEnum(String value) {
		if (null == value) {
			return null;
		}

		// Constants are tried in declaration order. If the value contains several constant names,
		// the one declared first wins.
		for (Product.Availability availability : Product.Availability.values()) {
			// the provided value may contain more than the status name, so match by containment
			if (value.contains(availability.name())) {
				return availability;
			}
		}

		return null;
	}
}
