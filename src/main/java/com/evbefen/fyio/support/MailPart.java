package com.evbefen.fyio.support;

import java.security.Security;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail over SMTP, logging in with the sender account's user and password.
 * The SMTP server is named by the system properties mail.smtp.host and mail.smtp.port (unset:
 * javax.mail's own defaults, the local host and port 25).
 */
public class MailPart extends Authenticator {
	static {
		Security.addProvider(new JsseSecurityProvider());
	}

	private final String user;
	private final String password;
	private final Session session;

	public MailPart(String user, String password) {
		this.user = user;
		this.password = password;

		Properties props = new Properties(System.getProperties());
		props.setProperty("mail.smtp.auth", "true");
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/**
	 * Sends body as the text of the mail; recipients may list several addresses separated by
	 * commas.
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setSubject(subject, "UTF-8");
		message.setDataHandler(new DataHandler(new ByteArrayDataSource(this, body.getBytes("UTF-8"), "text/plain; charset=UTF-8")));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		Transport.send(message);
	}
}
