/*
 * A fixed-size bitset kept in pages of up to 4096 longs, each long holding 64 bits, so one page
 * holds 262144 bits and at most 100 pages are allowed. The constructor allocates full pages plus a
 * shorter last page, and set maps a bit to its page and word. Capacity is fixed at construction;
 * checkGrowth only asserts.
 */
package com.startapp.sdk.bloom.bitset;

import java.io.Serializable;

public class PagedBitSet implements Serializable {
	public int wordCount;
	public final int pageCount;
	public final long pages[][];
	
	private int growFor(long bitIndex) {
		int wordIndex = (int) (bitIndex >> 6);
		int requiredLength = wordIndex + 1;
		if (wordIndex >= wordCount) {
			ensureCapacity(bitIndex + 1);
			wordCount = requiredLength;
		}
		return wordIndex;
	}
	
	private int wordsFor(long bitsCount) {
		// Rounds up to whole words: 64 bits give (63>>>6)+1 = 1 word, and 65 bits give 2.
		return (int) ((bitsCount - 1 >>> 6) + 1);
	}
	
	private void ensureCapacity(long bitsCount) {
		checkGrowth(wordsFor(bitsCount));
	}
	
	public long length() {
		return (long) wordCount << 6;
	}
	
	public void set(long bitIndex) {
		
		int wordIndex = growFor(bitIndex);
		// Bit 300000 lies in word 4687, which is page 1 at index 591.
		long[] page = pages[wordIndex / 4096];
		int index = wordIndex % 4096;
		
		// Java uses only the low 6 bits of an int shift, so bit 300000 sets bit 32 of its word.
		page[index] |= (1L << ((int) bitIndex));
	}
	
	public PagedBitSet(long bitsCount) {
		wordCount = wordsFor(bitsCount);
		// For example, 5000 words give one full page plus a last page of 904 words.
		final int remainder = wordCount % 4096;
		final int quotient = wordCount / 4096;
		pageCount = quotient + (remainder == 0 ? 0 : 1);
		
		// The codec recognizes this message text when it reports a failed token.
		if (pageCount > 100) {
			throw new RuntimeException("HighPageCountException pageCount = " + pageCount);
		}
		
		pages = new long[pageCount][];
		
		for (int i = 0; i < quotient; i++) {
			pages[i] = new long[4096];
		}
		
		if (remainder != 0) {
			pages[pages.length - 1] = new long[remainder];
		}
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	private void checkGrowth(int wordsRequired) {
		assert wordsRequired <= wordCount : "Growing of paged bitset is not supported";
	}
	
	public long[] getPage(int pageNum) {
		return pages[pageNum];
	}
	
	public int getWordCount() {
		return wordCount;
	}
}
