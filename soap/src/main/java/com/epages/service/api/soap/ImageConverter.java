package com.epages.service.api.soap;

import com.epages.service.api.model.Image;

import de.bravalix.ws.common.model.TAttribute;

import java.util.List;

/**
 * Converts the attribute-collection from Soap to images. Checks attribute names. if they exist in our images class we convert the image.
 */
interface ImageConverter {
	/**
	 * Only image attributes with a non-blank value give an image.
	 */
	List<Image> convert(String baseUri, TAttribute[] attributes);

	/**
	 * Merges images defined in variants with other images related to the product. There is the fixed Image.Classifier order (see Image.Classifer)
	 * 
	 * @param baseUri shop base URI
	 * @param varAttributes
	 * @param attributes
	 * @return merged list of images.
	 */
	List<Image> convert(String baseUri, TAttribute[] varAttributes, TAttribute[] attributes);

}
