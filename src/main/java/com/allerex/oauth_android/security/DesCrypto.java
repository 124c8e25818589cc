/*
 * Encrypts and decrypts strings with DES, using a key built from the seed's bytes, and writes
 * ciphertext as uppercase hex. The key is made lazily on the first encrypt or decrypt call and
 * kept for later calls. Failures are printed and turned into null byte arrays, which the string
 * methods turn into empty strings instead of throwing.
 */
package com.allerex.oauth_android.security;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密文以大写hex字符串表示
 */
public class DesCrypto {
	private String seed = "";
	private Key key;

	public DesCrypto(String seed) {
		this.seed = seed;
	}

	private void ensureKey() {
		// If initKey failed, key stays null, so each later call tries again and its cipher init
		// fails while the key is still null.
		if(key == null)
			initKey(seed);
	}

	protected void initKey(String seed) {
		try {
			// 获取密钥生成器
			KeyGenerator generator;
			generator = KeyGenerator.getInstance("DES");
			// KEY的初始化,传入key的来源
			generator.init(new SecureRandom(seed.getBytes()));

			// DESKeySpec reads only the first 8 bytes of the seed; a seed shorter than 8 bytes
			// throws InvalidKeyException, which is caught and leaves key null.
			byte[] bKey = seed.getBytes();
			DESKeySpec spec = new DESKeySpec(bKey);

			SecretKeyFactory version = SecretKeyFactory.getInstance("DES");
			key = version.generateSecret(spec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] encrypt(byte[] input) {
		byte[] bytes = null;
		try {
			ensureKey();
			// The same transformation string is used for decrypt, so text encrypted with a seed
			// decrypts with that seed on the same provider.
			Cipher enCipher = Cipher.getInstance("DES");
			enCipher.init(Cipher.ENCRYPT_MODE, key);
			bytes = enCipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	private byte[] decrypt(byte[] input) {
		byte[] bytes = null;
		try {
			ensureKey();
			Cipher enCipher = Cipher.getInstance("DES");
			enCipher.init(Cipher.DECRYPT_MODE, key);
			bytes = enCipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	public String encryptString(String input) {
		String s = "";
		try {
			// getBytes uses the platform default charset, and decryptString decodes with the same
			// default; a null from encrypt makes bytesToHex throw, which yields "".
			s = bytesToHex(encrypt(input.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public String decryptString(String input) {
		String s = "";
		try {
			s = new String(decrypt(hexToBytes(input.getBytes())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}

	// bytes 转换为 hex
	public static String bytesToHex(byte[] bytes) {
		String result = "";
		String temp;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff maps a negative byte into 0 to 255, e.g. (byte)-1 gives "ff"; a
			// one-digit result such as "a" for 10 is padded to "0a".
			temp = Integer.toHexString(bytes[i] & 0xff);

			if (temp.length() == 1) {
				result += "0" + temp;
			} else {
				result += temp;
			}
		}
		return result.toUpperCase();
	}

	// Hex 转换为bytes
	public static byte[] hexToBytes(byte[] hex) {
		int length = hex.length;
		// Every byte takes two hex digits, so an odd length is rejected; e.g. "0AFF" gives {0x0A,
		// (byte)0xFF}, that is 10 and -1.
		if(length % 2 != 0) 
			throw new IllegalArgumentException("length error");

		byte[] bytes = new byte[length / 2];

		String temp;
		for(int i = 0; i < length; i += 2) {
			// Non-hex characters make parseInt throw NumberFormatException, which decryptString
			// catches and turns into "".
			temp = new String(hex, i, 2);
			bytes[i / 2] = (byte) Integer.parseInt(temp, 16);
		}

		return bytes;
	}
}
