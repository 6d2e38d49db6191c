/*
 * Decodes a size whose first byte's leading set bit counts the extra bytes; that bit is cleared
 * and the bytes are joined big-endian.
 */
package app.media.ebml;

import java.io.IOException;

import extractor.ByteInput;

import util.PaintGenerateRepository;

/**
 * ebml的尺寸阅读器
 */
public final class EbmlSizeReader {
	public EbmlSizeReader() {
		super();
		this.buffer = new PaintGenerateRepository(8);
	}

	public final PaintGenerateRepository buffer;

	public int bytesRead;

	public final long readSize(ByteInput input) throws IOException {
		byte[] data = this.buffer.data;
		input.peekFully(data, 0, 1, false);

		int firstByte = this.buffer.data[0] & 255;
		// Zero has no marker bit, so without this check the mask loop below would never end.
		if (firstByte == 0) {
			return Long.MIN_VALUE;
		}

		// 首字节中第一个置位的位决定后续字节数
		int mask = 128;
		int length;
		for (length = 0; (firstByte & mask) == 0; ++length) {
			mask >>= 1;
		}

		// For example, 0x41 0x23 gives length 1 and size 1, then 0x123 = 291.
		long size = firstByte & ~mask;
		input.peekFully(this.buffer.data, 1, length, false);

		for (int i = 0; i < length; ++i) {
			byte[] bytes = this.buffer.data;
			size = (bytes[i + 1] & 255) + (size << 8);
		}

		this.bytesRead = length + 1 + this.bytesRead;
		return (long) size;
	}
}
