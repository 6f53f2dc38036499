package com.evbefen.fyio.support;

import java.security.PrivilegedAction;
import java.security.Provider;

/**
 * Puts the Harmony JSSE entries into JsseSecurityProvider. They name the Harmony classes, so they
 * serve only where those exist; added with Security.addProvider the provider comes after the
 * platform's own, which keep answering for TLS.
 */
final class ProviderRegistrar implements PrivilegedAction<Void> {
	private final Provider provider;

	ProviderRegistrar(Provider provider) {
		this.provider = provider;
	}

	@Override
	public Void run() {
		provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
		provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
		provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
		provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
		return null;
	}
}
