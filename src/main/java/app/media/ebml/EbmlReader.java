/*
 * Holds parser state only: an 8-byte scratch buffer, a deque of open master elements keyed by id
 * and end position, a varint reader, an output target, an end position, a state code and a depth.
 */
package app.media.ebml;

import java.util.ArrayDeque;

/**
 * Ebml的读取器
 */
public final class EbmlReader implements EbmlProcessor {
	public EbmlReader() {
	}

	public final byte[] scratch = new byte[8];

	public final ArrayDeque<MasterElement> openMasters = new ArrayDeque<>();

	public final EbmlVarintReader varintReader = new EbmlVarintReader();

	public BackgroundItem output;

	public long elementEndPosition;

	public int parseState;

	public int depth;

	public static final class MasterElement {
		public MasterElement(int id, long endPosition) {
			super();
			this.id = id;
			this.endPosition = endPosition;
		}

		public final int id;

		public final long endPosition;
	}
}
