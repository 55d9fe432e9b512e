/*
 * Sends a two-part multipart/form-data POST, a description field and then the image bytes under
 * uploadedfile read from the given stream in 8 KB chunks, and reads the whole reply into a string.
 * Send_Now blocks on the network, so Android requires it to run off the UI thread, and it closes
 * the stream it is given.
 */
package com.sd.vaishaligroup;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one photo file to the photo service (.../OMS/api/photo) as a multipart form and returns
 * the service's reply, a JSON text whose "Result" is "Success" when the file was stored; "" when
 * the upload fails.
 */
public class fp {

	String uploadUrl;
	String fileName;
	String description;

	public fp(String uploadUrl, String fileName, String description) {
		this.uploadUrl = uploadUrl;
		this.fileName = fileName;
		this.description = description;
	}

	public String Send_Now(FileInputStream fileInputStream) {
		// The timestamp gives each call its own boundary; the same string must appear in the
		// Content-Type header and between the parts.
		String boundary = "*****" + System.currentTimeMillis() + "*****";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"description\"\r\n\r\n" + description + "\r\n");
			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + fileName + "\"\r\n");
			dos.writeBytes("Content-Type: image/jpeg\r\n\r\n");
			byte[] buffer = new byte[8192];
			for (int n; (n = fileInputStream.read(buffer)) > 0; ) {
				dos.write(buffer, 0, n);
			}
			// The closing boundary ends with "--", marking the last part.
			dos.writeBytes("\r\n--" + boundary + "--\r\n");
			fileInputStream.close();
			dos.flush();
			dos.close();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int n; (n = is.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			is.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from connecting through to an error status raised by getInputStream,
			// returns "".
			return "";
		} finally {
			try { fileInputStream.close(); } catch (Exception ignored) { }
			if (conn != null) conn.disconnect();
		}
	}
}
