package com.epages.commons.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * Makes shop HTML safe to hand out: only the markup of a relaxed safelist stays, and relative links and
 * image sources are made absolute against the shop's base URI.
 */
public final class HtmlCleaner {

	/**
	 * Only the static method is meant to be used.
	 */
	private HtmlCleaner() {
		// do not init
	}

	/**
	 * Null stays null; the output is not pretty-printed, so the text keeps its line breaks.
	 */
	public static String cleanHtml(String html, String baseUri) {
		if (html == null) {
			return null;
		}
		// Relative href and src values are resolved against baseUri. prettyPrint(false) leaves the
		// text's whitespace as given.
		return Jsoup.clean(html, baseUri, Safelist.relaxed(), new Document.OutputSettings().prettyPrint(false));
	}
}
