/*
 * ChunkListener behind ChunkListener.DEFAULT; onChunk does nothing.
 */
package co.jaldera.listener;

final class NoOpChunkListener implements ChunkListener {

	@Override
	public final void onChunk(String chunk, long total) {

	}

}
