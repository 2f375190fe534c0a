/* Stand-in for the shop's web-service client library: the catalog service client. */
package de.bravalix.ws.catalog8;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.bravalix.ws.catalog8.model.TGetInfo_Return;
import de.bravalix.ws.common.ShopDocument;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers catalog requests from the shop document's "catalogs".
 */
public class CatalogServiceClient {

	private final URL url;

	public CatalogServiceClient(URL url) {
		this.url = url;
	}

	/**
	 * One answer per path, in order; a path is a catalog's GUID or its alias path from the root,
	 * e.g. "Categories/Clothes/Shirts". An unknown catalog is answered with an error.
	 *
	 * @param paths the catalogs
	 * @param attributes the names of the attributes to return
	 * @param langs the languages of the localized values to return; all for an empty array
	 * @throws javax.xml.ws.WebServiceException when the shop document cannot be read
	 */
	public TGetInfo_Return[] getInfo(String[] paths, String[] attributes, String[] langs) {
		ShopDocument document = ShopDocument.read(url);
		List<JsonNode> answers = new ArrayList<>();
		for (String path : paths) {
			JsonNode catalog = document.findCatalog(path);
			if (catalog == null) {
				answers.add(ShopDocument.error("cannot find catalog: " + path));
				continue;
			}
			ObjectNode answer = catalog.deepCopy();
			answer.set("name", ShopDocument.localized(catalog.path("name"), langs));
			answer.set("attributes", ShopDocument.attributes(catalog.path("attributes"), attributes, langs));
			answer.set("subCatalogs", document.subCatalogs(catalog));
			answers.add(answer);
		}
		return ShopDocument.convert(answers, TGetInfo_Return[].class);
	}

}
