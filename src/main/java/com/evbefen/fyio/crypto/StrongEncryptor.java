/*
 * Encrypts and decrypts byte arrays with PbeAesCipher, using its own fixed password and 2000
 * key-derivation iterations. encrypt gets a random salt and IV from the cipher and writes them
 * before the ciphertext in the layout described below. decrypt reads that layout back and rebuilds
 * the same key to decrypt. Because the password or iteration count differs from LightEncryptor's,
 * the two classes cannot read each other's output.
 */
package com.evbefen.fyio.crypto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;

/*
 * | salt len + salt | IV len + IV | encrypted len + encrypted data |
 * 
 * We store length of salt, IV and encrypted so when decrypt we know where to slice the input.
 */
public class StrongEncryptor {    
	/**
	 * Number of bytes that putInt writes in front of each field.
	 */
	public static final int lengthPrefixSize = 4;
	
    /**
     * Passed to PbeAesCipher for key derivation; changing it or the password leaves existing
     * records undecryptable.
     */
    private static final int iterations = 2000;
    private static final char[] password = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '1' };
	
	/**
	 * A null input returns null; all other failures are wrapped in EncryptException.
	 */
	public static byte[] encrypt(byte[] data) throws EncryptException {
		byte[] dellocatedData = null;
        if (data != null) {
	        ByteBuffer buffer;
	        try {
	            // Null salt and IV make the cipher generate a random 64-byte salt and a random
	            // 16-byte IV, so encrypting the same input twice gives different bytes.
	            PbeAesCipher aes = new PbeAesCipher(StrongEncryptor.password, null, null,
	            		Cipher.ENCRYPT_MODE, StrongEncryptor.iterations);	 
	            
	            byte[] salt = aes.getSalt();
	            byte[] iv = aes.getIv();
	            byte[] encrypted = aes.encrypt(data);
	            // For 30 bytes of input, padding gives 32 bytes of ciphertext, so the buffer is
	            // 4+64+4+16+4+32 = 124 bytes.
	            buffer = ByteBuffer.allocate(StrongEncryptor.lengthPrefixSize + salt.length +
	                    StrongEncryptor.lengthPrefixSize + iv.length +
	                    StrongEncryptor.lengthPrefixSize + encrypted.length);
	            buffer.putInt(salt.length);
	            buffer.put(salt);
	            buffer.putInt(iv.length);
	            buffer.put(iv);
	            buffer.putInt(encrypted.length);
	            buffer.put(encrypted);
	        } catch (Exception e) {
	            throw new EncryptException("Encrypted data failed.", e);
	        }
	        // The backing array is returned directly; it is exactly full because the buffer was
	        // sized to fit all six parts.
	        dellocatedData = buffer.array();        
        }
        
        return dellocatedData;
    }

	/**
	 * Parses the record in the order it was written; bytes after the ciphertext are ignored.
	 */
	public static byte[] decrypt(byte[] encrypted) throws DecryptException {
        try {
        	byte[] dellocatedData = null;
            
        	if (encrypted == null)
        		throw new DecryptException("Invalid encrypted format data.");
            /* | salt len + salt | IV len + IV | encrypted len + encrypted data | */
        	
        	ByteBuffer buffer = ByteBuffer.wrap(encrypted);
            int encryptedLen = encrypted.length;
            
            // Salt.
            int len = buffer.getInt();
            // A length greater than the bytes left is rejected before any array is allocated.
            if (len > encryptedLen - buffer.position())
            	throw new DecryptException("Invalid encrypted format data.");
            byte[] salt = new byte[len];
            buffer.get(salt);

            // IV
            len = buffer.getInt();
            if (len > encryptedLen - buffer.position())
            	throw new DecryptException("Invalid encrypted format data.");
            byte[] iv = new byte[len];
            buffer.get(iv);

            // Encrypted template.
            len = buffer.getInt();
            if (len > encryptedLen - buffer.position())
            	throw new DecryptException("Invalid encrypted format data.");
            byte[] encryptedTemplate = new byte[len];
            buffer.get(encryptedTemplate);

            // Uses the stored salt and IV together with the same password and iteration count as
            // encrypt, so the derived key matches.
            PbeAesCipher aes = new PbeAesCipher(StrongEncryptor.password, salt, iv, Cipher.DECRYPT_MODE,
            		StrongEncryptor.iterations);
            dellocatedData = aes.decrypt(encryptedTemplate);
            return dellocatedData;
            
        } catch (BufferUnderflowException e) {
        	throw new DecryptException("Invalid encrypted format data.", e);
        } catch (Exception e) {
            throw new DecryptException("Decrypt encrypted data failed.", e);
        }
    }
}
