package com.sd.vaishaligroup;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version that the store lists for this app ("Current Version" of its details page);
 * null when the store can't be reached or the page names no version.
 */
public class Playstore_updater extends AsyncTask<Void, Void, String> {

	static final String STORE_URL = "http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "&hl=en";

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(STORE_URL).openConnection();
			// the store moves http requests to https, which HttpURLConnection does not follow by itself
			if (connection.getResponseCode() / 100 == 3) {
				String location = connection.getHeaderField("Location");
				connection.disconnect();
				connection = (HttpURLConnection) new URL(location).openConnection();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder page = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				page.append(line);
			}
			reader.close();
			Matcher m = Pattern.compile("itemprop=\"softwareVersion\">\\s*([0-9.]+)\\s*<").matcher(page);
			return m.find() ? m.group(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
