/* Stand-in for the shop's web-service client library: the product type service client. */
package de.bravalix.ws.producttype2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.bravalix.ws.common.ShopDocument;
import de.bravalix.ws.producttype2.model.TGetPreDefAttributeInfo_Return;
import de.bravalix.ws.producttype2.model.TGetProductAttributeInfo_Return;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers product type requests from the shop document's "productTypes", whose attributes list
 * their predefined "values".
 */
public class ProductTypeServiceClient {

	private final URL url;

	public ProductTypeServiceClient(URL url) {
		this.url = url;
	}

	/**
	 * The attributes of a product type, each with the path "&lt;product type GUID&gt;/&lt;alias&gt;";
	 * none for an unknown product type.
	 *
	 * @param productType the product type's GUID
	 * @param langs the languages of the names to return; all for an empty array
	 * @throws javax.xml.ws.WebServiceException when the shop document cannot be read
	 */
	public TGetProductAttributeInfo_Return[] getAllProductAttributesInfo(String productType, String[] langs) {
		JsonNode type = ShopDocument.find(ShopDocument.read(url).get("productTypes"), productType);
		List<JsonNode> answers = new ArrayList<>();
		if (type != null) {
			for (JsonNode attribute : type.path("attributes")) {
				ObjectNode answer = attribute.deepCopy();
				answer.put("path", productType + "/" + attribute.path("alias").asText());
				answer.set("name", ShopDocument.localized(attribute.path("name"), langs));
				answers.add(answer);
			}
		}
		return ShopDocument.convert(answers, TGetProductAttributeInfo_Return[].class);
	}

	/**
	 * The predefined values of a product type attribute; none for an unknown attribute.
	 *
	 * @param attributePath "&lt;product type GUID&gt;/&lt;alias&gt;" as getAllProductAttributesInfo gives it
	 * @param langs the languages of the localized values to return; all for an empty array
	 * @throws javax.xml.ws.WebServiceException when the shop document cannot be read
	 */
	public TGetPreDefAttributeInfo_Return[] getAllPreDefAttributesInfo(String attributePath, String[] langs) {
		List<JsonNode> answers = new ArrayList<>();
		for (JsonNode type : ShopDocument.read(url).get("productTypes")) {
			for (JsonNode attribute : type.path("attributes")) {
				if (attributePath.equals(type.path("path").asText() + "/" + attribute.path("alias").asText())) {
					for (JsonNode value : attribute.path("values")) {
						ObjectNode answer = value.deepCopy();
						answer.set("valueLocString", ShopDocument.localized(value.path("valueLocString"), langs));
						answers.add(answer);
					}
				}
			}
		}
		return ShopDocument.convert(answers, TGetPreDefAttributeInfo_Return[].class);
	}

}
