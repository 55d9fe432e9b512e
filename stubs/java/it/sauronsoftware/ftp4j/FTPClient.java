/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPClient (ftp4j is not served by any registry).
 * Hands each call on to Apache commons-net's FTPClient and tells the listener how the upload goes.
 */
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * Relays each call to a commons-net FTPClient; refusals become IOException, and upload reports
 * started, bytes, then completed or failed.
 */
public class FTPClient {

	public static final int TYPE_BINARY = 2;

	final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

	public void connect(String host, int port) throws IOException {
		ftp.connect(host, port);
		ftp.enterLocalPassiveMode();
	}

	public void login(String username, String password) throws IOException {
		if (!ftp.login(username, password)) {
			throw new IOException("FTP login refused: " + ftp.getReplyString());
		}
	}

	public void setType(int type) throws IOException {
		// Non-binary types become ASCII; ftp4j's auto type chooses by file name.
		ftp.setFileType(type == TYPE_BINARY ? org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE
				: org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE);
	}

	public void changeDirectory(String path) throws IOException {
		if (!ftp.changeWorkingDirectory(path)) {
			throw new IOException("FTP directory refused: " + ftp.getReplyString());
		}
	}

	public void upload(File file, final FTPDataTransferListener listener) throws IOException {
		InputStream in = new FileInputStream(file);
		ftp.setCopyStreamListener(new CopyStreamAdapter() {
			@Override
			public void bytesTransferred(long total, int bytes, long size) {
				listener.transferred(bytes);
			}
		});
		listener.started();
		boolean stored;
		try {
			stored = ftp.storeFile(file.getName(), in);
		} catch (IOException e) {
			listener.failed();
			throw e;
		} finally {
			in.close();
		}
		if (!stored) {
			listener.failed();
			throw new IOException("FTP upload refused: " + ftp.getReplyString());
		}
		listener.completed();
	}

	public void disconnect(boolean sendQuitCommand) throws IOException {
		if (sendQuitCommand) {
			ftp.logout();
		}
		ftp.disconnect();
	}
}
