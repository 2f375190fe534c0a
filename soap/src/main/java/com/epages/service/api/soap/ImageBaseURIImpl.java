/*
 * Derives the base URI for image paths. It takes the scheme, host and port of the shop base URI
 * and uses the value of the first "WebPath" attribute as the path. The user info, query and
 * fragment of the shop URI are dropped.
 */
package com.epages.service.api.soap;

import de.bravalix.ws.common.model.TAttribute;

import java.net.URI;
import java.net.URISyntaxException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ImageBaseURIImpl implements ImageBaseURI {

	private static final Logger log = LoggerFactory.getLogger(ImageBaseURIImpl.class);

	@Inject
	public ImageBaseURIImpl() {
		// nothing to init
	}

	@Override
	public URI get(URI baseUri, TAttribute[] attributes) {

		TAttribute webPathAttr = getWebPathAttribute(attributes);
		if (webPathAttr != null) {
			try {
				return new URI(baseUri.getScheme(), null, baseUri.getHost(), baseUri.getPort(), webPathAttr.getValue(), null, null);
			} catch (URISyntaxException e) {
				log.warn("baseUrl cannot be worked out: " + baseUri + ", " + webPathAttr);
			}
		}
		// When there is no WebPath attribute, or the URI cannot be built, an empty URI is
		// returned. Image URLs built on it then consist of the image path alone.
		return URI.create("");

	}

	private static TAttribute getWebPathAttribute(TAttribute[] attributes) {
		for (TAttribute attr : attributes) {
			if ("WebPath".equals(attr.getName())) {
				return attr;
			}
		}
		return null;
	}

}
