/*
 * Runs off the UI thread to read one su request from a filesystem-namespace local socket, whose
 * path comes from the intent extra "socket". The stream is a series of name/value records, each
 * written as an int length followed by that many bytes. Reading stops after the "eof" record or
 * after 20 records. The from and to uids and the command are stored on the activity, and then
 * onRequestRead is called. Any exception reports failure to the UI and closes the socket.
 */
package co.jaldera.superuser;

import android.content.ContentValues;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.DataInputStream;

/**
 * Reads the request arguments from the socket named in the activity's intent
 * and hands them to the activity.
 */
final class SocketReaderThread extends Thread {
	
	final MultitaskSuRequestActivity activity;
	
	SocketReaderThread(MultitaskSuRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			DataInputStream inputStream;
			
			/*
			 * length << string byte[] length << byte[] | string
			 */
			this.activity.socketPath =
				this.activity.getIntent().getStringExtra("socket");
			this.activity.socket = new LocalSocket();
			this.activity.socket.connect(
				new LocalSocketAddress(this.activity.socketPath, LocalSocketAddress.Namespace.FILESYSTEM)
			);
			inputStream = new DataInputStream(this.activity.socket.getInputStream());
			ContentValues arguments = new ContentValues();
			for (int i = 0; i < 20; ++i) {
				int nameSize = inputStream.readInt();
				// Names over 20 bytes are rejected before any buffer is allocated; a negative size
				// throws when the array is made, which the catch below also handles.
				if (nameSize > 20) {
					throw new IllegalArgumentException(
						"name length too long: " + nameSize
					);
				}
				byte[] nameBuffer = new byte[nameSize];
				inputStream.readFully(nameBuffer);
				// Names and values are decoded with the platform default charset.
				String name = new String(nameBuffer);
				int dataSize = inputStream.readInt();
				// Each value's size cap depends on its name, through maxLenForKey.
				if (dataSize > MultitaskSuRequestActivity.maxLenForKey(name)) {
					throw new IllegalArgumentException(
						name + " data length too long: " + dataSize
					);
				}
				byte[] dataBuffer = new byte[dataSize];
				inputStream.readFully(dataBuffer);
				arguments.put(name, new String(dataBuffer));
				if ("eof".equals(name)) {
					break;
				}
			}
			this.activity.uid =
				arguments.getAsInteger("from.uid");
			this.activity.desiredUid = arguments.getAsByte("to.uid");
			this.activity.command = arguments.getAsString("command");
			MultitaskSuRequestActivity.onRequestRead(this.activity);
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.notifyUiFailure();
			// Errors while closing are swallowed so the failure path still completes.
			try {
				this.activity.socket.close();
			} catch (Exception e) {}
		}
	}
	
}
