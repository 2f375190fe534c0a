/*
 * Turns SOAP attributes into image entries. Each attribute whose name maps to an image classifier
 * and has a non-blank value becomes an image, and its URL is that value appended as a path to the
 * base URI from ImageBaseURI. The merge overload converts variant and product attributes
 * separately, then keeps one image per classifier, sorted by classifier.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Image;

import de.bravalix.ws.common.model.TAttribute;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.lang.StringUtils;

/**
 * Converts the attribute-collection from Soap to images. Checks attribute names. if they exist in our images class we convert the image.
 */
final class ImageConverterImpl implements ImageConverter {

	private final Provider<ImageBaseURI> imgURIProvider;

	@Inject
	public ImageConverterImpl(Provider<ImageBaseURI> imgURIProvider) {
		this.imgURIProvider = imgURIProvider;
	}

	@Override
	public List<Image> convert(String baseUri, TAttribute[] attributes) {
		// A fresh ImageBaseURI is obtained from the provider on each conversion. The attribute
		// array is scanned for the web path there and again below for images.
		URI imageBaseURI = imgURIProvider.get().get(URI.create(baseUri), attributes);
		List<Image> results = new ArrayList<>();

		for (TAttribute attr : attributes) {
			if (isImageAttribute(attr.getName()) && StringUtils.isNotBlank(attr.getValue())) {
				Image image = new Image();
				image.setUrl(UriBuilder.fromUri(imageBaseURI).path(attr.getValue()).build().toString());
				image.setClassifier(Image.Classifier.fromEp6AttributeValue(attr.getName()));
				results.add(image);
			}
		}
		return results;
	}

	/**
	 * A name counts as an image only when the classifier lookup returns a value. A lookup that
	 * throws IllegalArgumentException or NullPointerException, or returns null, means the
	 * attribute is skipped.
	 */
	private boolean isImageAttribute(String name) {
		try {
			return Image.Classifier.fromEp6AttributeValue(name) != null;
		} catch (IllegalArgumentException | NullPointerException e) {
			return false;
		}
	}

	@Override
	public List<Image> convert(String baseUri, TAttribute[] varAttributes, TAttribute[] attributes) {
		List<Image> varImages = convert(baseUri, varAttributes);
		List<Image> mainImages = convert(baseUri, attributes);

		// images are ordered by classifier; a variant image wins over a product image with the same classifier
		Set<Image> results = new TreeSet<>(new Comparator<Image>() {

			@Override
			public int compare(Image o1, Image o2) {
				// Only classifiers are compared, so two images with the same classifier compare as
				// equal. The set keeps whichever of them was added first.
				return o1.getClassifier().compareTo(o2.getClassifier());
			}
		});
		// Variant images must be added before product images so that they are the ones kept.
		results.addAll(varImages);
		results.addAll(mainImages);

		return new ArrayList<>(results);
	}

}
