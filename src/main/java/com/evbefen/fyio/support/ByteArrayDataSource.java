/*
 * Wraps an in-memory byte array as a read-only JavaBeans Activation DataSource bound to a MailPart
 * owner. Each getInputStream call returns a fresh stream over the same array, so the data can be
 * read any number of times. Writing is refused with an IOException.
 */
package com.evbefen.fyio.support;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
	
	final MailPart owner;
	private byte[] data;
	private String contentType;

	
	public ByteArrayDataSource(MailPart owner, byte[] data) {
		this.owner = owner;
		// The array is kept by reference, so later changes by the caller show up in every stream.
		this.data = data;
	}
	
	public ByteArrayDataSource(MailPart owner, byte[] data, String contentType) {
		this.owner = owner;
		this.data = data;
		this.contentType = contentType;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	@Override
	public String getContentType() {
		// With no type set, the generic binary MIME type is reported.
		return contentType == null ? "application/octet-stream" : contentType;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	@Override
	public String getName() {
		return "ByteArrayDataSource";
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		throw new IOException("Not Supported");
	}

}
