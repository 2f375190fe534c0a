package com.epages.service.api.soap;

import de.bravalix.ws.common.model.TAttribute;

import java.net.URI;

/**
 * Builds the image base URI from the shop base URI and the attributes array which provides the shop's WebPath
 * 
 */
public interface ImageBaseURI {

	/**
	 * When no URI can be built, an empty URI is returned and not null.
	 */
	URI get(URI baseUri, TAttribute[] attributes);

}
