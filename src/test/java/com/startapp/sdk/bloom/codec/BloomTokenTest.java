/*
 * Checks that the codec turns a Base64 token back into a paged bit set. It returns null for null,
 * undecodable or oversized tokens. The anonymous codec's parse reads the layout that token writes
 * (bit count, word count, then words) and lets the codec's readPages fill the pages.
 */
package com.startapp.sdk.bloom.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.startapp.sdk.bloom.bitset.PagedBitSet;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;

public class BloomTokenTest {

    /** A token as this test's writer makes it: the bit count, the word count, the words, in Base64. */
    static String token(long bits, long... words) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(bits);
        out.writeLong(words.length);
        for (long word : words) {
            out.writeLong(word);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    final BloomTokenCodec codec = new BloomTokenCodec() {
        @Override
        public PagedBitSet parse(DataInput in) throws IOException {
            PagedBitSet set = new PagedBitSet(in.readLong());
            readPages(in, set, in.readLong());
            return set;
        }
    };

    @Test
    public void tokenComesBackAsTheSameBits() throws IOException {
        // 4096 × 64 + 128 bits is 4098 words. At 4096 words a page, that makes two pages, the
        // second holding 2 words. Only three words are supplied, so the rest stay zero.
        PagedBitSet set = codec.fromToken(token(4096 * 64 + 128, 0x5L, -1L, 7L));
        assertEquals(2, set.getPageCount());
        assertEquals(4098, set.getWordCount());
        assertArrayEquals(new long[]{0x5L, -1L, 7L}, Arrays.copyOf(set.getPage(0), 3));
        assertArrayEquals(new long[2], set.getPage(1));

        // Bit 4096 × 64 + 65 falls in word 4097, which is word 1 of page 1, bit 1, so that word
        // becomes 2.
        set.set(4096L * 64 + 65);
        assertEquals(2L, set.getPage(1)[1]);
    }

    @Test
    public void nullMalformedOrTooLargeTokensGiveNull() throws IOException {
        assertNull(codec.fromToken(null));
        assertNull(codec.fromToken("not base64 at all!"));
        // A header claiming 101 pages' worth of bits gives null, while exactly 100 pages parses.
        // These tokens carry no words at all.
        assertNull(codec.fromToken(token(101L * 4096 * 64)));
        assertEquals(100, codec.fromToken(token(100L * 4096 * 64)).getPageCount());
    }
}
