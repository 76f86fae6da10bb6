package com.tornevo.uzbekphrasebook.free;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class PhraseDecoderTest {

	// With all-zero tables a block's first byte moves to its end, then its last 24 bytes go.
	private static final String PAD = " ".repeat(23);

	private static String decode(PhraseDecoder decoder, String record) {
		return decoder.decode(record.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void decodesUtf8Text() {
		assertEquals("o\u02bb", decode(new PhraseDecoder(), "!o\u02bb" + PAD));
	}

	@Test
	public void unshufflesAndTrimsEachBlock() {
		String text = "a".repeat(999) + "b";
		assertEquals(text + "xy", decode(new PhraseDecoder(), "!" + text + PAD + "!xy" + PAD));
	}

	@Test
	public void xorPassesTakeEntryIModulo1024() {
		PhraseDecoder decoder = new PhraseDecoder();
		decoder.keyTable[2] = 1;
		decoder.xorTable[1] = 2;
		// The first kept byte of each block decodes as 'a' ^ 1 ^ 2, which is 'b'.
		String text = "a".repeat(1000);
		assertEquals("b" + text.substring(1) + "b", decode(decoder, "!" + text + PAD + "!a" + PAD));
	}

	@Test
	public void shuffleSkipsIndicesPastShortBlock() {
		PhraseDecoder decoder = new PhraseDecoder();
		decoder.shuffleIndices[0] = 27;
		decoder.shuffleIndices[1] = 1000;
		decoder.shuffleIndices[2] = 2;
		assertEquals("cba", decode(decoder, "!abc" + PAD));
	}

}
