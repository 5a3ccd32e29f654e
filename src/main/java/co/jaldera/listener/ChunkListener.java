/*
 * Callback that takes a path and a total; DEFAULT ignores both.
 */
package co.jaldera.listener;

public interface ChunkListener {
	ChunkListener DEFAULT = new NoOpChunkListener();

	void onChunk(String path, long total);
}
