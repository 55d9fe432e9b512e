/*
 * Runs once per instance as an AsyncTask. doInBackground builds an authenticated mail session,
 * sends a single plain-text message, and returns a status string. onPostExecute shows that string
 * as a toast on the UI thread.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail in the background from the given account. The SMTP server is read from the
 * system properties mail.smtp.host, mail.smtp.port and mail.smtp.ssl.enable (Gmail over SSL when
 * they are not set).
 */
public class JavaMailAPI extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private String mEmail;
	private String mSubject;
	private String mMessage;
	private String mFromEmail;
	private String mPassword;

	/**
	 * Argument order is recipient, message, then subject. The message comes before the subject,
	 * unlike the field order.
	 */
	public JavaMailAPI(Context mContext, String mEmail, String mMessage, String mSubject, String mFromEmail, String mPassword) {
		this.mContext = mContext;
		this.mEmail = mEmail;
		this.mMessage = mMessage;
		this.mSubject = mSubject;
		this.mFromEmail = mFromEmail;
		this.mPassword = mPassword;
	}

	@Override
	protected String doInBackground(Void... params) {
		Properties props = new Properties();
		// System.getProperty supplies each default only when the property is not set.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "465"));
		props.put("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"));
		// With auth on, the session asks the Authenticator below, which logs in as the sender
		// account.
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(mFromEmail, mPassword);
			}
		});
		try {
			MimeMessage mm = new MimeMessage(session);
			mm.setFrom(new InternetAddress(mFromEmail));
			mm.addRecipient(Message.RecipientType.TO, new InternetAddress(mEmail));
			mm.setSubject(mSubject);
			mm.setText(mMessage);
			// Transport.send connects, sends and closes, blocking until done, which is why it runs
			// in doInBackground.
			Transport.send(mm);
			return "Mail sent";
		} catch (Exception e) {
			// Any failure replaces "Mail sent" with the exception's message as the toast text.
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
	}
}
