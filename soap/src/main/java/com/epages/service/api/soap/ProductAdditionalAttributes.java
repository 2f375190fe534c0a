/*
 * Holds the product attribute names to request from the product service. These are the GUID, web
 * path, basket and special-offer flags, availability text and icon, the slideshow flag, and four
 * image classifiers.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Image;

final class ProductAdditionalAttributes {

	public static final String GUID_ATTRIBUTE = "GUID";
	public static final String WEB_PATH = "WebPath";
	public static final String AVAILABILITY_TEXT_ATTRIBUTE = "AvailabilityText";
	public static final String AVAILABILITY_ICON_ATTRIBUTE = "AvailabilityIcon";
	public static final String USE_SLIDESHOW_ATTRIBUTE = "UseSlideshow";
	public static final String CAN_ADD_TO_BASKET = "CanAddToBasket";
	public static final String IS_SPECIAL_OFFER = "IsSpecialOffer";

	private static final String[] values = new String[] {
			GUID_ATTRIBUTE,
			WEB_PATH,
			CAN_ADD_TO_BASKET,
			IS_SPECIAL_OFFER,
			AVAILABILITY_TEXT_ATTRIBUTE,
			AVAILABILITY_ICON_ATTRIBUTE,
			USE_SLIDESHOW_ATTRIBUTE,
			Image.Classifier.Small.toEp6AttributeValue(),
			Image.Classifier.Medium.toEp6AttributeValue(),
			Image.Classifier.Large.toEp6AttributeValue(),
			Image.Classifier.HotDeal.toEp6AttributeValue()
			};

	/**
	 * The same array instance is returned on every call, so callers must not modify it.
	 */
	public String[] get() {
		return values;
	}

}
