package com.epages.index.entities;

/**
 * Posted on the event bus when the index of a shop is deleted, so that its stored data goes too.
 */
public final class DeleteIndexEvent {

	/**
	 * The index whose stored data the subscribers remove.
	 */
	private final Index index;

	public DeleteIndexEvent(Index index) {
		this.index = index;
	}

	public Index getIndex() {
		return index;
	}
}
