/*
 * Converts product records from a SOAP product service into Product models for one shop request,
 * keeping only entries that were requested and are visible. The public convert first indexes every
 * record that has sub-products by its GUID attribute. A requested record whose super product is in
 * that index is converted as a variation, with its fields merged with the master's; any other
 * record is converted standalone. Both paths read attributes by name and pick prices that match
 * the request currency. They pass localization, images, weights, base prices, availability and
 * variation filters to the injected converters and services, whose final fields are the only state
 * the class holds.
 */
package com.epages.service.api.soap;

import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.quantity.QuantityService;
import com.epages.service.api.BasePriceService;
import com.epages.service.api.model.Price;
import com.epages.service.api.model.PriceInfo;
import com.epages.service.api.model.Product;
import com.epages.shop.ShopRequestContext;
import com.google.common.collect.Multimap;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.product11.model.TGetInfo_Return;
import de.bravalix.ws.product11.model.TProductPrice;
import de.bravalix.ws.product11.model.TShippingMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.BooleanUtils;
import org.springframework.core.convert.converter.Converter;

final class ProductConverterImpl implements ProductConverter {

    private final ProductPriceConverter priceConverter;
    private final ImageConverter imageConverter;
    /**
     * Turns a record's variation-attribute array into the multimap that becomes the product's
     * attribute selection.
     */
    private final Converter<TAttribute[], Multimap<String, String>> variationFilterConverter;
    private final LocalizedValueConverter localizedValueConverter;
    private final Converter<TGetInfo_Return, Product.Availability> availabilityConverter;
    private final QuantityService qtyService;
    private final BasePriceService basePriceService;
    /**
     * Bound under the name "slideshowAttribute"; its Boolean result becomes the product's
     * slideshow flag.
     */
    private final Converter<TGetInfo_Return, Boolean> slideshowAttributeConverter;
    

    @Inject
    public ProductConverterImpl(ProductPriceConverter priceConverter, 
            ImageConverter imageConverter, 
            LocalizedValueConverter localizedValueConverter,
            Converter<TAttribute[], Multimap<String, String>> variationFilterConverter,
            Converter<TGetInfo_Return, Product.Availability> availabilityConverter,
            QuantityService qtyService,
            BasePriceService basePriceService,
            @Named("slideshowAttribute") Converter<TGetInfo_Return, Boolean> slideshowAttribute) {
        this.priceConverter = priceConverter;
        this.imageConverter = imageConverter;
        this.localizedValueConverter = localizedValueConverter;
        this.variationFilterConverter = variationFilterConverter;
        this.availabilityConverter = availabilityConverter;
        this.qtyService = qtyService;
        this.basePriceService = basePriceService;
        this.slideshowAttributeConverter = slideshowAttribute;
    }

    /**
     * Output follows the order of productInfo, not of resultGuids. A record is kept only when its
     * GUID string is in resultGuids and it is flagged visible, so masters fetched just to supply
     * fallbacks are dropped here. Example: records [M, V1, V2], where M lists sub-products and
     * V1's super product is M, with resultGuids [V1], give one Product built from M and V1.
     */
    @Override
    public List<Product> convert(TGetInfo_Return[] productInfo, List<String> resultGuids, ShopRequestContext context) {
        // Index of the records that have sub-products, keyed by GUID string, so that a variation
        // can find its master within the same batch.
        Map<String, TGetInfo_Return> masterMap = map(productInfo);
        List<Product> results = new ArrayList<>(resultGuids.size());
        for (TGetInfo_Return result : productInfo) {
            String guidString = getProductGUID(result).toString();
            if (resultGuids.contains(guidString) && result.getIsVisible()) {
                // Only a master present in this same array is used; a variation whose master was
                // not fetched is converted standalone, without fallbacks.
                if (masterMap.containsKey(result.getSuperProduct())) {
                    results.add(convert(masterMap.get(result.getSuperProduct()), result, context));
                } else {
                    results.add(convert(result, context));
                }
            }
        }
        return results;
    }

    /**
     * Fields come from the variation and, where it has a null value (or, for shipping methods, an
     * empty list), from the master. Product type and master id are taken from main, and the
     * variation ids are set empty. For-sale, special offer, availability, attribute selection and
     * the slideshow flag come from the variation alone.
     */
    private Product convert(TGetInfo_Return main, TGetInfo_Return variation, ShopRequestContext context) {
        Product p = new Product();
        p.setProductId(getProductGUID(variation));
        p.setProductType(new GUID(main.get_class()));
        String name = localizedValueConverter.convert(variation.getName(), context.getLocale());
        if (name == null) {
            // The fallback name is the master's name, passed together with the variation's alias.
            name = localizedValueConverter.convert(main.getName(), context.getLocale(), variation.getAlias());
        }
        p.setName(name);
        String shortDescription = localizedValueConverter.convert(variation.getDescription(), context.getLocale());
        if (shortDescription == null) {
            shortDescription = localizedValueConverter.convert(main.getDescription(), context.getLocale());
        }
        // Cleaning happens after the fallback, so text from either source goes through the same
        // HTML cleaning against the shop base URI.
        p.setShortDescription(HtmlCleaner.cleanHtml(shortDescription, context.getShopBaseUri()));
        String description = localizedValueConverter.convert(variation.getText(), context.getLocale());
        if (description == null) {
            description = localizedValueConverter.convert(main.getText(), context.getLocale());
        }
        p.setDescription(HtmlCleaner.cleanHtml(description, context.getShopBaseUri()));
        p.setForSale(isForSale(variation));
        p.setSpecialOffer(isSpecialOffer(variation));
        String taxClass = variation.getTaxClass();
        if (taxClass == null) {
            taxClass = main.getTaxClass();
        }
        p.setTaxClass(taxClass);
        p.setPriceInfo(getPriceInfo(main, variation, context.getLocale(), context.getCurrency()));
        // The image converter receives both attribute arrays, variation first, and decides between
        // them itself.
        p.setImages(imageConverter.convert(context.getShopBaseUri(), variation.getAttributes(), main.getAttributes()));
        // Weight and unit fall back independently, so a variation that has a weight but no unit is
        // paired with the master's unit.
        Float deliveryWeight = variation.getWeight() != null ? variation.getWeight() : main.getWeight();
        String deliveryWeightUnit = variation.getWeightUnit() != null ? variation.getWeightUnit() : main.getWeightUnit();
        p.setDeliveryWeight(qtyService.create(deliveryWeight, deliveryWeightUnit, context.getLocale()));

        // An empty result, from either a null or an empty array, makes the master's list apply.
        List<String> restrictedShippingMethods = getShippingMethods(variation);
        if (!restrictedShippingMethods.isEmpty()) {
            p.setShippingMethods(restrictedShippingMethods);
        } else {
            p.setShippingMethods(getShippingMethods(main));
        }
        p.setAvailability(availabilityConverter.convert(variation));
        p.setAvailabilityText(getProductAvailabilityText(variation, context.getLocale()));
        p.setAttributeSelection(variationFilterConverter.convert(variation.getVariationAttributes()));
        p.setVariationIds(Collections.<GUID>emptyList());
        p.setMaster(getProductGUID(main));
        p.setUseSlideshow(slideshowAttributeConverter.convert(variation));
        return p;
    }
    
    /**
     * Only records with at least one sub-product are indexed; a later record with the same GUID
     * string replaces an earlier one.
     */
    private Map<String, TGetInfo_Return> map(TGetInfo_Return[] productInfos) {
        Map<String, TGetInfo_Return> results = new HashMap<String, TGetInfo_Return>();
        for (TGetInfo_Return productInfo : productInfos) {
            if (productInfo.getSubProducts() != null 
                    && productInfo.getSubProducts().length != 0) {
                results.put(getProductGUID(productInfo).toString(), productInfo);
            }
        }
        return results;
    }
    
    /**
     * Converts a single record with no fallbacks. For a master, its sub-product GUID strings
     * become the variation ids; no master id is set.
     */
    private Product convert(TGetInfo_Return product, ShopRequestContext context) {
        Product p = new Product();
        p.setProductId(getProductGUID(product));
        p.setProductType(new GUID(product.get_class()));
        p.setName(localizedValueConverter.convert(product.getName(), context.getLocale(), product.getAlias()));
        p.setShortDescription(HtmlCleaner.cleanHtml(localizedValueConverter.convert(product.getDescription(), context.getLocale()), context.getShopBaseUri()));
        p.setDescription(HtmlCleaner.cleanHtml(localizedValueConverter.convert(product.getText(), context.getLocale()), context.getShopBaseUri()));
        p.setForSale(isForSale(product));
        p.setSpecialOffer(isSpecialOffer(product));
        p.setTaxClass(product.getTaxClass());
        p.setPriceInfo(getPriceInfo(product, context.getLocale(), context.getCurrency()));
        p.setImages(imageConverter.convert(context.getShopBaseUri(), product.getAttributes()));
        p.setDeliveryWeight(qtyService.create(product.getWeight(), product.getWeightUnit(), context.getLocale()));
        p.setShippingMethods(getShippingMethods(product));
        p.setAvailability(availabilityConverter.convert(product));
        p.setAvailabilityText(getProductAvailabilityText(product, context.getLocale()));
        p.setVariationIds(getVariations(product.getSubProducts()));
        p.setAttributeSelection(variationFilterConverter.convert(product.getVariationAttributes()));
        p.setUseSlideshow(slideshowAttributeConverter.convert(product));
        return p;
    }

    /**
     * A null array gives an empty list; otherwise each string is parsed into a GUID, keeping array
     * order.
     */
    private List<GUID> getVariations(String[] subProducts) {
        if (subProducts == null) {
            return Collections.emptyList();
        }
        List<GUID> variations = new ArrayList<>(subProducts.length);
        for (String guidString : subProducts) {
            variations.add(new GUID(guidString));
        }
        return variations;
    }
    
    /**
     * The product id is read from the "GUID" attribute rather than from a dedicated field, and is
     * null when that attribute is absent.
     */
    private GUID getProductGUID(TGetInfo_Return product) {
        TAttribute value = getAttribute(product, "GUID");
        return (value == null ? null : new GUID(value.getValue()));
    }

    /**
     * Returns the localized text of the "AvailabilityText" attribute, or null when the record
     * lacks that attribute.
     */
    private String getProductAvailabilityText(TGetInfo_Return product, Locale locale) {
        final TAttribute attribute = getAttribute(product, "AvailabilityText");
        if (attribute != null) {
            return localizedValueConverter.convert(attribute.getLocalizedValues(), locale);
        }
        return null;
    }

    private static Boolean isForSale(TGetInfo_Return product) {
        return getBooleanAttribute(product, "CanAddToBasket");
    }

    private static Boolean isSpecialOffer(TGetInfo_Return product) {
        return getBooleanAttribute(product, "IsSpecialOffer");
    }

    /**
     * Any record with one or more sub-products gives false whatever its attribute says. Otherwise
     * the value is parsed as an int, and any nonzero value means true: "0" gives false, while "1"
     * or "2" give true. A missing attribute gives null, and a non-numeric value throws
     * NumberFormatException.
     */
    private static Boolean getBooleanAttribute(TGetInfo_Return product, String attributeName) {
        boolean hasNoSubProducts = product.getSubProducts() == null || product.getSubProducts().length == 0;
        if (!hasNoSubProducts) {
            return false;
        }

        TAttribute attribute = getAttribute(product, attributeName);
        if (attribute != null) {
            int parseInt = Integer.parseInt(attribute.getValue());
            return BooleanUtils.toBoolean(parseInt);
        }
        return null;
    }

    /**
     * Linear scan that returns the first attribute whose name equals attributeName exactly, or
     * null.
     */
    private static TAttribute getAttribute(TGetInfo_Return product, String attributeName) {
        for (TAttribute tAttribute : product.getAttributes()) {
            if (attributeName.equals(tAttribute.getName())) {
                return tAttribute;
            }
        }
        return null;
    }

    /**
     * Builds both price infos and fills each null field of the variation's from the master's, one
     * field at a time. The variation's base price is computed from the variation's own price.
     * Example: if the variation has a null price and the master has a price of 10 EUR, the result
     * gets that 10 EUR price and the master's base price.
     */
    private PriceInfo getPriceInfo(TGetInfo_Return main, TGetInfo_Return variation, Locale locale, Currency currency) {
        PriceInfo varPriceInfo = getPriceInfo(variation, locale, currency);
        PriceInfo mainPriceInfo = getPriceInfo(main, locale, currency);
        if (varPriceInfo.getBasePrice() == null) {
            varPriceInfo.setBasePrice(mainPriceInfo.getBasePrice());
        }
        if (varPriceInfo.getDepositPrice() == null) {
            varPriceInfo.setDepositPrice(mainPriceInfo.getDepositPrice());
        }
        if (varPriceInfo.getEcoParticipationPrice() == null) {
            varPriceInfo.setEcoParticipationPrice(mainPriceInfo.getEcoParticipationPrice());
        }
        if (varPriceInfo.getManufacturerPrice() == null) {
            varPriceInfo.setManufacturerPrice(mainPriceInfo.getManufacturerPrice());
        }
        if (varPriceInfo.getPrice() == null) {
            varPriceInfo.setPrice(mainPriceInfo.getPrice());
        }
        if (varPriceInfo.getQuantity() == null) {
            varPriceInfo.setQuantity(mainPriceInfo.getQuantity());
        }
        return varPriceInfo;
    }
    
    /**
     * Quantity combines the price quantity with the order unit. The base price is created last
     * because it takes the price set just above, which may be null.
     */
    private PriceInfo getPriceInfo(TGetInfo_Return product, Locale locale, Currency currency) {
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setPrice(getPrice(product.getProductPrices(), currency, locale));
        priceInfo.setDepositPrice(getPrice(product.getDepositPrices(), currency, locale));
        priceInfo.setEcoParticipationPrice(getPrice(product.getEcoParticipationPrices(), currency, locale));
        priceInfo.setManufacturerPrice(getPrice(product.getManufacturerPrices(), currency, locale));
        priceInfo.setQuantity(qtyService.create(product.getPriceQuantity(), product.getOrderUnit(), locale));
        priceInfo.setBasePrice(basePriceService.create(product.getRefAmount(), product.getRefContentAmount(), product.getRefUnit(), priceInfo.getPrice(), locale));

        return priceInfo;
    }

    /**
     * A null array gives null; when no entry matches the currency, null is passed on to the price
     * converter.
     */
    private Price getPrice(TProductPrice[] tProductPrices, Currency currency, Locale locale) {
        if (tProductPrices == null) { 
            return null;
        }
        final TProductPrice price = getPriceForCurrency(tProductPrices, currency);
        return priceConverter.convert(price, locale);
    }

    /**
     * Compares the currency's ISO code, e.g. "EUR", with each entry's currency ID; the first match
     * is returned, or null if none matches.
     */
    private TProductPrice getPriceForCurrency(TProductPrice[] tProductPrices, Currency currency) {
        for (TProductPrice price : tProductPrices) {
            if (currency.getCurrencyCode().equals(price.getCurrencyID())) {
                return price;
            }
        }
        return null;
    }

    /**
     * Collects each method's path in array order; a null array gives an immutable empty list.
     */
    private List<String> getShippingMethods(TGetInfo_Return product) {
        final TShippingMethod[] shippingMethods = product.getShippingMethods();
        if (shippingMethods == null) {
            return Collections.emptyList();
        }
        final List<String> shippingMethodsIds = new ArrayList<>();
        for (TShippingMethod method : shippingMethods) {
            shippingMethodsIds.add(method.getPath());
        }
        return shippingMethodsIds;
    }

}
