/*
 * Hand-written Base64 encoding and decoding, DES/CBC string encryption that carries ciphertext as
 * Android Base64 text, and a hex formatter. base64Encode and base64Decode pair up: the encoder
 * inserts a space after every 15 groups and the decoder skips whitespace between groups.
 * desEncrypt and desDecrypt share the algorithm string and the IV array, so text encrypted with a
 * key decrypts only with that same key. main runs one encrypt and decrypt round trip and prints
 * each step.
 */
package com.allerex.hahapicture.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Base64DesCodec {
	
	public final static String PLACEHOLDER_TEXT = "CHANGEME";
	
	/**
	 * The encoder reads only indexes 0 to 63; padding '=' is appended as a literal.
	 */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
	    /**
	     * Translates the specified Base64 value into a 6-bit integer.
	     */
	    private static int getValue(char c) {
	        // Example: 'a' gives 26 and '9' gives 61. '=' maps to 0 so padding adds zero bits, and
	        // any other character throws.
	        if (c >= 'A' && c <= 'Z') return c - 'A';
	        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
	        if (c >= '0' && c <= '9') return c - '0' + 26 + 26;
	        switch (c) {
	            case '+':
	                return 62;
	            case '/':
	                return 63;
	            case '=':
	                return 0;
	            default:
	                throw new RuntimeException("unexpected code: " + c);
	        }
	    }

	    /**
	     * Base64-encodes the specified data and inserts a space after
	     * every 15 groups of four output characters.
	     */
	    public static String base64Encode(byte[] data) {
		    	int len = data.length;
	        StringBuffer out = new StringBuffer(data.length * 3 / 2);             
	        int ip = 0;
	        // iEnd = len - 3 makes the loop consume only full 3-byte groups; 1 or 2 leftover bytes
	        // go to the padded tails below. For empty input the loop and both tails are skipped
	        // and "" is returned.
	        int iEnd = len - 3;                     
	        int i = 0;
	        while (ip <= iEnd) {
	            int i0 = data[ip++] & 0xff;
	            int i1 = data[ip++] & 0xff;
	            int i2 = data[ip++] & 0xff;
	            // Example: bytes 77, 97, 110 ("Man") split into 19, 22, 5, 46, giving "TWFu".
	            int o0 = i0 >>> 2;                             
	            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);         
	            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);       
	            int o3 = i2 & 0x3f;                            
	            
	            out.append(ALPHABET[o0]);
	            out.append(ALPHABET[o1]);
	            out.append(ALPHABET[o2]);
	            out.append(ALPHABET[o3]);  
	            // The post-increment tests the old count, so the space follows the 15th group; 45
	            // input bytes therefore end with a trailing space.
	            if (i++ >= 14) { //每输出15组字符加一个空格
	            	out.append(" ");
	            	i = 0;
	            } 
	        }
	        // Two bytes left: their 16 bits fill three characters, the last padded with zero bits,
	        // followed by one '='.
	        if (ip == len - 2) {    
	            int i0 = data[ip++] & 0xff;
	            int i1 = data[ip++] & 0xff;
	    
	            out.append(ALPHABET[i0 >>> 2]);
	            out.append(ALPHABET[((i0 & 3) << 4) | (i1 >>> 4)]);
	            out.append(ALPHABET[((i1 & 0xf) << 2)]);
	            out.append("="); 
	        } else if (ip == len - 1) {             
	            int i0 = data[ip++] & 0xff;
	            out.append(ALPHABET[i0 >>> 2]);
	            out.append(ALPHABET[(i0 & 3) << 4]);  
	            out.append("==");
	        } 
	        return out.toString();
	    }
	    
	    /**
	     * Base64-decodes the specified data and writes the result to the
	     * specified output stream. Whitespace between groups is skipped.
	     */
	    private static void base64DecodeTo(String s, OutputStream oStream) throws IOException {
	        int len = s.length();
	        int i = 0;
	        while (true) {
	            while (i < len && s.charAt(i) <= ' ') i += 1;
	            if (i == len) break;
	            // Assumes four characters remain; a shorter tail makes charAt throw
	            // StringIndexOutOfBoundsException.
	            int code = (getValue(s.charAt(i)) << 18) +
	                    (getValue(s.charAt(i + 1)) << 12) +
	                    (getValue(s.charAt(i + 2)) << 6) +
	                    getValue(s.charAt(i + 3));
	            int i0 = (code >>> 16) & 0xff;
	            oStream.write(i0);
	            // '=' in the third or fourth place marks the last group, so decoding ends there
	            // after writing one or two bytes.
	            if (s.charAt(i + 2) == '=') i = len;   
	            else {
	                int i1 = (code >>> 8) & 0xff;
	                oStream.write(i1);
	                if (s.charAt(i + 3) == '=') i = len;  
	                else {
	                    int i2 = code & 0xff;
	                    oStream.write(i2);
	                    i += 4;
	                }
	            }
	        }
	        return;
	    }
	    
	    /**
	     * Base64-decodes the specified Base64 data and returns
	     * the resulting byte array.
	     */
	    public static byte[] base64Decode(String s) {
	        ByteArrayOutputStream oStream = new ByteArrayOutputStream();
	        try {
	            base64DecodeTo(s, oStream);
	        } catch (IOException ioe) {
	            throw new RuntimeException();
	        }
	        byte[] ret = oStream.toByteArray();
	        try {
	            oStream.close();
	        } catch (IOException e) {
	            System.err.println("Error while decoding BASE64: " + e.toString());
	        }
	        return ret;
	    }
	    
	    
	    /************************************************Base64编码解码**************************************************/
	    //加密算法
	    private static final String ALGORITHM = "DES/CBC/PKCS5Padding"; //DES, CBC 模式, PKCS5Padding 填充
		
	    /**
	     * Fixed 8-byte IV shared by encrypt and decrypt; CBC needs the same IV on both sides to
	     * recover the first block.
	     */
	    private static byte[] DES_IV = {1,2,3,4,5,6,7,8};//向量－1,2,3,4,5,6,7,8
	   
		public static String desEncrypt(String value, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException { 
			
			IvParameterSpec zeroIv = new IvParameterSpec(DES_IV);
			      
			// The key string's default-charset bytes are used directly as the DES key material.
			SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
			  
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			      
			cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
			      
			// Plaintext bytes use the default charset, so desDecrypt's new String must run with
			// the same charset to restore the text.
			byte[] encryptedData = cipher.doFinal((value.getBytes())); 
						
			// Base64.DEFAULT wraps lines and ends with a newline; desDecrypt decodes with the same
			// flag, which accepts that output.
			return new String(Base64.encode(encryptedData, Base64.DEFAULT));
		}
		
		//将字节数组转为大写十六进制字符串
		public static String toHex(byte[] buffer) { 
			
			int i;
			
			StringBuffer buf=new StringBuffer("");
			for (i = 0; i<buffer.length;i++){
				// Masking with 0xff keeps negative bytes in 0 to 255, and single digits get a
				// leading zero, so 10 becomes "0A" and each byte gives two characters.
				String hex =Integer.toHexString(buffer[i]&0xff);
				if (hex.length()== 1){
					hex = '0' + hex;
				}
				buf.append(hex.toUpperCase());
			}
			return buf.toString(); 
		}
  	     
	public static String desDecrypt(String value, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] encryptedData = Base64.decode(value.getBytes(), Base64.DEFAULT);
		     
    	IvParameterSpec zeroIv = new IvParameterSpec(DES_IV);
		      
    	SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
		         
    	Cipher cipher = Cipher.getInstance(ALGORITHM); 
		      
    	cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
		      
    	// A wrong key usually shows up here as a BadPaddingException from the PKCS5 padding check.
    	byte[] decryptedData = cipher.doFinal(encryptedData);
    	
    	return new String(decryptedData);
    	
	}
	
	public static void main(String[] args) { 
		try {
			String data="someone@mail.example";
			String code= "20130413";
			String des_encrypt_data = desEncrypt(data,code);
			System.out.println("明文："+data);
			System.out.println("密钥：" + code);
			System.out.println("密文："+ des_encrypt_data);
			System.out.println("解密后："+desDecrypt(des_encrypt_data,code));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
