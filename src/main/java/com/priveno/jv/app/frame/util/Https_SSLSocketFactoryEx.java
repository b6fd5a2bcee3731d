package com.priveno.jv.app.frame.util;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factory for the async-http client. It trusts the certificates of the given key
 * store; a key store that is empty or was never loaded falls back to the system's trusted CAs.
 */
public class Https_SSLSocketFactoryEx extends SSLSocketFactory {

    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public Https_SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(loaded(truststore));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(truststore.size() > 0 ? truststore : null);
        sslContext.init(null, factory.getTrustManagers(), null);
    }

    private static KeyStore loaded(KeyStore truststore) throws KeyStoreException, NoSuchAlgorithmException {
        try {
            truststore.size();
        } catch (KeyStoreException e) {
            try {
                truststore.load(null, null);
            } catch (IOException | CertificateException ex) {
                throw new KeyStoreException(ex);
            }
        }
        return truststore;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
