/*
 * Recovers UTF-8 text from scrambled bytes in three passes, then trims the result. decode XORs the
 * input with keyTable, undoes a swap sequence within each 1024-byte block using shuffleIndices,
 * XORs again with xorTable, and drops the last 24 bytes of every block. The caller's array is
 * overwritten in place.
 */
package com.tornevo.uzbekphrasebook.free;

import java.io.UnsupportedEncodingException;

public class PhraseDecoder {

	// key for XOR (placeholder, 1024 entries)
	byte[] xorTable = new byte[1024];

	// shuffle indices (placeholder, 1024 entries)
	int[] shuffleIndices = new int[1024];

	// key for the first XOR pass (placeholder, 1024 entries)
	byte[] keyTable = new byte[1024];

	public String decode(byte[] arr) {
		int length = arr.length;

		// reserve array memory
		int[] blockShuffleIndices = new int[1024];

		// Positions are counted from 1, so byte 0 uses keyTable[1] and byte 1023 wraps to
		// keyTable[0].
		for (int i = 1; i <= length; i++) {
			int lKeyIndex = i;
			while (lKeyIndex >= 1024) {
				lKeyIndex = lKeyIndex - 1024;
			}
			arr[i - 1] = (byte) (arr[i - 1] ^ keyTable[lKeyIndex]);
		}

		int index = 0;

		for (int blockIndex = 0; blockIndex < length; blockIndex += 1024) {
			int shuffledLength = length - blockIndex;

			if (shuffledLength > 1024)
				shuffledLength = 1024;
			// Only indices inside this block are kept, in table order, so a 100-byte final block
			// uses only entries below 100.
			int j = 0;
			for (int i = 0; i < 1024; i++) {
				if (shuffleIndices[i] < shuffledLength) {
					blockShuffleIndices[j] = shuffleIndices[i];
					j++;
				}
			}
			// Walking from the block's last byte down to its first, position k is swapped with
			// blockShuffleIndices[k].
			for (int loopShuffle = shuffledLength - 1; loopShuffle >= 0; loopShuffle--) {
				byte cShuffle = arr[loopShuffle + blockIndex];

				arr[loopShuffle + blockIndex] = arr[blockShuffleIndices[loopShuffle] + blockIndex];
				arr[blockShuffleIndices[loopShuffle] + blockIndex] = cShuffle;
			}
		}
		for (int i = 1; i <= length; i++) {
			int lKeyIndex = i;
			while (lKeyIndex >= 1024) {
				lKeyIndex = lKeyIndex - 1024;
			}
			arr[i - 1] = (byte) (arr[i - 1] ^ xorTable[lKeyIndex]);
		}

		// copy each block without its last 24 bytes
		byte[] decoded = new byte[length
				- (24 + (24 * ((length - 1) / 1024)))];

		// Every block, including a short last one, loses 24 bytes, so 2048 input bytes give 2000
		// decoded bytes.
		int newIndex = 0;
		while (index < length) {
			int startBlockIndex = index / 1024 * 1024;
			int currentBlockLength = length - startBlockIndex;

			if (currentBlockLength > 1024)
				currentBlockLength = 1024;
			if (index < startBlockIndex + currentBlockLength - 24) {
				decoded[newIndex] = arr[index];
				newIndex++;
			}

			index++;
		}

		// This text is returned only if UTF-8 is reported as unsupported.
		String result = "error while decoding";
		try {
			result = new String(decoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

}
