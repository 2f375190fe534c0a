/*
 * Contract for turning one SOAP product price into a locale-aware Price model.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Price;

import de.bravalix.ws.product11.model.TProductPrice;

import java.util.Locale;

interface ProductPriceConverter {

    Price convert(TProductPrice productPrice, Locale locale);
}
