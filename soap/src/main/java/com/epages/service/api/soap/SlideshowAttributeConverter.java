/*
 * Reads a product's UseSlideshow attribute as a boolean: the value is parsed as an integer and any
 * non-zero number means true. A product without that attribute yields false, and a value that is
 * not an integer makes Integer.parseInt throw NumberFormatException.
 */
package com.epages.service.api.soap;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import org.apache.commons.lang.BooleanUtils;
import org.springframework.core.convert.converter.Converter;

final class SlideshowAttributeConverter implements Converter<TGetInfo_Return, Boolean> {

    @Override
    public Boolean convert(final TGetInfo_Return product) {

        TAttribute useSlideShowAttribute = getValue(product);
        if (useSlideShowAttribute != null)
            return BooleanUtils.toBoolean(Integer.parseInt(useSlideShowAttribute.getValue()));
        else
            return false;
    }

    private TAttribute getValue(TGetInfo_Return product) {
        // The first attribute whose name exactly equals UseSlideshow is returned. The comparison
        // is case-sensitive.
        for (TAttribute tAttribute : product.getAttributes())

            if ("UseSlideshow".equals(tAttribute.getName()))

                return tAttribute;

        return null;
    }
}
