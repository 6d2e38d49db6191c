/*
 * Reads a varint in two stages tracked by state: at 0 the first byte is read and its length
 * derived, at 1 the remaining bytes are read. A call that throws while reading the tail therefore
 * resumes at the tail next time.
 */
package app.media.ebml;

import java.io.IOException;

import extractor.ByteInput;

/**
 * Ebml的Varint读取器
 */
public final class EbmlVarintReader {
	public EbmlVarintReader() {
		super();
		this.scratch = new byte[8];
	}

	public final byte[] scratch;

	public static final long[] lengthMasks = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

	public int length;

	public int state;

	public final long readVarint(ByteInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
		if (this.state == 0) {
			if (!input.readFully(this.scratch, 0, 1, allowEndOfInput)) {
				// -1 is returned when readFully reports that no first byte was available.
				return -1L;
			}

			int firstByte = this.scratch[0] & 255;
			// 按首字节第一个置位的位求出长度
			int len = 0;
			long[] masks = lengthMasks;
			long value;

			do {
				if (len >= 8) {
					len = -1;
					break;
				}

				value = firstByte & masks[len];
				len++;
			} while (value == 0L);

			this.length = len;
			if (len == -1) {
				throw new IllegalStateException("No valid varint length mask found");
			}

			this.state = 1;
		}

		int len = this.length;
		if (len > maximumAllowedLength) {
			this.state = 0;
			// -2 means the varint is too long; state returns to 0, but the tail bytes stay unread.
			return -2L;
		}

		if (len != 1) {
			input.readFully(this.scratch, 1, len - 1, false);
		}

		this.state = 0;
		return assembleValue(this.length, this.scratch, removeLengthMask);
	}

	public static long assembleValue(int length, byte[] buffer, boolean clearMask) {
		// With 0x40 0x02 and the mask cleared, length 2 gives 0, then 0x0002 = 2; with the mask
		// kept, the result is 0x4002.
		long value = (long) buffer[0] & 255L;

		if (clearMask) {
			value &= ~lengthMasks[length - 1];
		}

		for (int i = 1; i < length; ++i) {
			value <<= 8;
			long byteValue = (long) buffer[i];
			value |= byteValue & 255L;
		}

		return value;
	}
}
