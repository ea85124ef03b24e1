package com.evmemex.republicday2017.model;

/**
 * Two resource ids kept together: a thumbnail first, its full drawable second.
 */
public class IntPair {
	/**
	 * Both ids are fixed at construction, and nothing changes them.
	 */
	private final int first;
	private final int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}
}
