/*
 * DES helpers plus string methods that return text unencrypted. passThrough and convert return
 * their argument. decrypt only runs its argument through PictureStore.trimOrNull and turns an
 * exception into null. encryptDes and decryptDes build a key from the first 8 key bytes through
 * DESKeySpec and use the provider's default DES transformation, so data encrypted by one decrypts
 * with the other under the same key. bytesToHex and hexToBytes convert between bytes and hex text.
 */
package com.allerex.hahapicture.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {  
    private static final String SECRET_KEY = "CHANGE_ME_";  
    private static final String ALGORITHM = "DES";  
  
    public static final String passThrough(final String text) {  
        return text;  
    }  
  
    public static final String convert(final String text) {
        return passThrough(text);
    }

    public static final String decrypt(String cipherText) {  
        try {  
            cipherText = PictureStore.trimOrNull(cipherText);  
        } catch (final Exception e) {  
        	e.printStackTrace();
            cipherText = null;  
        }  
        return cipherText;  
    }  
  
    private static String bytesToHex(byte[] data) {  
        String tmp = "";  
        for (int n = 0; n < data.length; n++) {  
            // Example: byte -1 masks to 255, giving "ff" and then "FF" after the final
            // toUpperCase; 5 gives "5", padded to "05".
            String s = Integer.toHexString(data[n] & 0XFF);   
            if(s.length() == 1) {  
                tmp += "0"+s; // pad single hex digit with a leading zero  
            } else {  
                tmp += s;  
            }  
        }  
        return tmp.toUpperCase();  
    }  
  
    public static byte[] encryptDes(byte[] data, byte[] cryptoKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,   
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	SecureRandom random=new SecureRandom();  
    	// DESKeySpec throws InvalidKeyException when cryptoKey has fewer than 8 bytes and ignores
    	// bytes past the eighth.
    	DESKeySpec des = new DESKeySpec(cryptoKey);  
    	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
    	SecretKey key = keyFactory.generateSecret(des);  
    	// "DES" alone selects the provider's default mode and padding; decryptDes must resolve to
    	// the same transformation.
    	Cipher cipher = Cipher.getInstance("DES");  
    	cipher.init(Cipher.ENCRYPT_MODE, key,random);  
    	return cipher.doFinal(data);  
    }  
    
    @SuppressWarnings("unused")
	private static byte[] hexToBytes(byte[] data) {  
        // Each output byte needs two hex characters, so an odd length is rejected; for example,
        // the bytes of "0aFF" give 10 and -1.
        if(data.length %2 != 0) {  
            throw new IllegalArgumentException("长度不是偶数");  
        }  
        byte[] bytes = new byte[data.length / 2];  
        for(int n = 0; n < data.length; n += 2) {  
            String item = new String(data, n, 2);  
            bytes[n / 2] = (byte)Integer.parseInt(item, 16);  
        }  
        return bytes;  
    }  
    
    public static byte[] decryptDes(byte[] data, byte[] cryptoKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,  
            IllegalBlockSizeException, NoSuchPaddingException {  
        SecureRandom random=new SecureRandom();  
        DESKeySpec des = new DESKeySpec(cryptoKey);  
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
        SecretKey key = keyFactory.generateSecret(des);  
        Cipher cipher = Cipher.getInstance("DES");  
        cipher.init(Cipher.DECRYPT_MODE, key,random);  
        return cipher.doFinal(data);  
    }  
}
