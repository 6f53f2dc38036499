package com.evbefen.fyio.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PbeAesCipher {
	   
	private static final String transformation = "AES/CBC/PKCS5Padding";
	public static final String kdfAlgorithm = "PBKDF2WithHmacSHA1";
	private static final int saltLength = 64;
	private static final String logTag = PbeAesCipher.class.getSimpleName();
    private static int keySize = 256;
    private static int iterations = 10000;
    private static SecureRandom random = new SecureRandom();

	private byte[] iv;
	private byte[] salt;
	private SecretKey key;
	private Cipher cipher;

	/**
	 * Create PBE AES Cipher.
	 * 
	 * @param salt
	 *            If null, a random 64 bytes salt will be used.
	 * @param iv
	 *            If null, a random initial vector will be used (size same as
	 *            AES block size).
	 * @param opmode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * 
	 *            Note, this code used 10,000 iterations.
	 */
	public PbeAesCipher(char[] password, byte[] salt, byte[] iv, int opmode) {
		try {
			iterations = 10000; 
			cipher = Cipher.getInstance(PbeAesCipher.transformation);
			
			// Derive the symmetrical key.
			if (salt != null) {
				this.salt = salt;
			} else {
				this.salt = generateSalt();
			}
			key = deriveKey(this.salt, password);

			// Initial vector, or a random one.
			if (iv != null) {
				this.iv = iv;
			} else {
				this.iv = randomBytes(cipher.getBlockSize());
			}

			cipher.init(opmode, key, new IvParameterSpec(this.iv));

		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Create PBE AES Cipher.
	 * 
	 * @param salt
	 *            If null, a random 64 bytes salt will be used.
	 * @param iv
	 *            If null, a random initial vector will be used (size same as
	 *            AES block size).
	 * @param opmode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 */
	public PbeAesCipher(char[] password, byte[] salt, byte[] iv, int opmode,
			int iterationCount) {
		try {
			PbeAesCipher.iterations = iterationCount;
			cipher = Cipher.getInstance(PbeAesCipher.transformation);

			// Derive the symmetrical key.
			if (salt != null) {
				this.salt = salt;
			} else {
				this.salt = generateSalt();
			}
			key = deriveKey(this.salt, password);

			// Initial vector
			if (iv != null) {
				this.iv = iv;
			} else {
				this.iv = randomBytes(cipher.getBlockSize());
			}

			cipher.init(opmode, key, new IvParameterSpec(this.iv));

		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Derive a key from password.
	 * 
	 * @param salt  byte array that should be of salt length (we use 64 bytes).
	 * @param password  the password.
	 */
	public static SecretKey deriveKey(byte[] salt, char[] password) {
		try {
			PBEKeySpec keySpec = new PBEKeySpec(password, salt, PbeAesCipher.iterations, PbeAesCipher.keySize);
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(PbeAesCipher.kdfAlgorithm);
			byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
			SecretKey key = new SecretKeySpec(keyBytes, "AES");
			return key;
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	
	public int getOutputSize(int inputLen) {
		return cipher.getOutputSize(inputLen);
	}
	
	
	/**
	 * 
	 * @return The salt, generated or given.
	 */
	public byte[] getSalt() {
		return this.salt;
	}

	/**
	 * Encrypt data and return encrypted data include padding.
	 */
	public byte[] encrypt(byte[] data) {
		try {
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Encrypt a range of data and return total encrypted data include padding
	 */
	public byte[] encrypt(byte[] input, int inputOffset, int inputLen) {
		try {
			return cipher.doFinal(input, inputOffset, inputLen);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get the generated iv or parsed iv.
	 */
	public byte[] getIv() {
		return this.iv;
	}

	/**
	 * Decrypt full data with padding.
	 */
	public byte[] decrypt(byte[] data) {
		try {
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decrypt a range of encrypted data with padding.
	 */
	public byte[] decrypt(byte[] iv, int encryptedOffset, int encryptedLength) {
		try {
			return cipher.doFinal(iv, encryptedOffset, encryptedLength);

		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Log the security providers and their services, optionally filtered by
	 * algorithm name.
	 */
	public static void logProviders(String name) {
		Provider[] providers = Security.getProviders();
		Set<Provider.Service> services;
		for (Provider provider : providers) {
			String meta = String.format("%s/%s/%f\n", provider.getName(),
					provider.getInfo(), provider.getVersion());
			Log.d(PbeAesCipher.logTag, meta);
			services = provider.getServices();
			List<String> list = new ArrayList<String>();
			for (Provider.Service service : services) {
				if (name != null) {
					if (!service.getAlgorithm().toLowerCase()
							.contains(name.toLowerCase()))
						continue;
				}

				String detail = String.format("\t%s/%s/%s", service.getType(),
						service.getAlgorithm(), service.getClassName());
				list.add(detail);
			}
			Collections.sort(list);
			for (String s : list) {
				Log.d(PbeAesCipher.logTag, "\t" + s);
			}
			Log.d(PbeAesCipher.logTag, "");
		}
	}

	/**
	 * Calculate the encrypted data size given clear input data size
	 */
	public static int calculateOutputSize(int inputSize) {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			byte[] salt = generateSalt();
			SecretKey key = deriveKey(salt, "dummy".toCharArray());
			byte[] iv = randomBytes(cipher.getBlockSize());
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			return cipher.getOutputSize(inputSize);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	// Utility functions.

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String toHex(byte[] input) {
        StringBuffer value = new StringBuffer();
        int length = input.length;
        for (int i = 0; i < length; i++)
            value.append(String.format("%02X", input[i]));
        return value.toString();
    }

    /**
	 * Generate a random salt.
	 */
	public static byte[] generateSalt() {
		byte[] b = new byte[saltLength];
		random.nextBytes(b);
		return b;
	}

	/**
	 * Generate a number of random bytes.
	 * @param n byte array size to be generated.
	 */
	public static byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

    /**
	 * 
	 * @return Base64 format.
	 */
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /*
     * Hash byte array with SHA-1
     */
    public static byte[] sha1(byte[] bytes) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(bytes, 0, bytes.length);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
