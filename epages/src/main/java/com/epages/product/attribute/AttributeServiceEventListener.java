/*
 * Removes a shop's stored attributes whenever an index is deleted, using the index's resource GUID
 * as the shop id.
 */
package com.epages.product.attribute;

import com.epages.index.entities.DeleteIndexEvent;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.Subscribe;

import javax.inject.Inject;

public class AttributeServiceEventListener {

	private final AttributeService attributeService;

	@Inject
	public AttributeServiceEventListener(AttributeService attributeService) {
		this.attributeService = attributeService;
	}

	/**
	 * AllowConcurrentEvents lets the event bus run this handler for several events at once; the
	 * listener itself keeps no mutable state.
	 */
	@Subscribe
	@AllowConcurrentEvents
	public void recordIndexChangeEvent(DeleteIndexEvent e) {
		attributeService.delete(e.getIndex().getResourceGUID());
	}
}
