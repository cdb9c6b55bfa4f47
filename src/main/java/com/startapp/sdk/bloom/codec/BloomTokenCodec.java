/*
 * Turns a token string into a PagedBitSet: the decoder produces bytes, which are wrapped as a
 * DataInput and handed to a subclass's parse, which can fill the pages with readPages. A null
 * token, null bytes or any exception gives null.
 */
package com.startapp.sdk.bloom.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.startapp.sdk.bloom.bitset.PagedBitSet;

public abstract class BloomTokenCodec {
	/**
	 * Turns a token string into the raw bytes of a serialized bitset.
	 */
	public final TokenDecoder decoder = new TokenDecoder();
	
	public BloomTokenCodec() {
	}
	
	public PagedBitSet fromToken(String token) {
		if (null == token) {
			return null;
		}
		try {
			byte[] compressed = decoder.decode(token);
			if (null == compressed) {
				return null;
			}
			DataInput bitset = toDataInput(compressed);
			return parse(bitset);
		} catch (Exception e) {
			// Only the page-limit error is printed to stderr, together with the token; all other
			// failures return null silently.
			if (null != e.getMessage() && e.getMessage().contains("HighPageCountException")) {
				System.err.println("HighPageCountException (PLM-2573) " + e.getMessage() + ", " + "bad bloom token: " + token);
			}
			return null;
		}
	}
	
	
	public abstract PagedBitSet parse(DataInput bitsetIn) throws IOException;
	
	/**
	 * Reads n longs in big-endian order, filling pages in sequence, and stops once n longs are
	 * read or the pages end.
	 */
	public void readPages(DataInput is, PagedBitSet set, long n) throws IOException {
		int lim = set.getPageCount();
		for (int k = 0; k < lim; ++k) {
			long[] data = set.getPage(k);
			for (int i = 0; i < 4096 && n-- > 0; ++i) {
				data[i] = is.readLong();
			}
		}
	}
	
	
	public DataInput toDataInput(byte[] byteArray) {
		InputStream inputStream = new ByteArrayInputStream(byteArray);
		return new DataInputStream(inputStream);
		
	}
}
