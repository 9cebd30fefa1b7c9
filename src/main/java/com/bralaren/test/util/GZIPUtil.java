/*
 * Gzip helpers that convert between strings and compressed bytes. compress encodes a string in a
 * chosen charset and gzips it. The uncompress overloads reverse this from a byte array, or from a
 * string whose characters each carry one raw byte. main round-trips a sample string and prints the
 * lengths.
 */
package com.bralaren.test.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtil {
	/**
	 * 压缩
	 * 
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static byte[] compress (String str,String charset) throws IOException {
		byte[] bytes = null;
		// A null or empty input returns null without creating any stream.
		if (str != null && str.length() != 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(charset));
			// finish writes the gzip trailer, so the bytes read after close form a complete
			// stream.
			gzip.finish();
			gzip.close();
			bytes = out.toByteArray();
		}
		return bytes;
	}

	/**
	 * 解压缩
	 * 
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String uncompress(String str) throws IOException {
		if (str != null && str.length() != 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// ISO-8859-1 maps each character 0 to 255 to exactly one byte, so compressed bytes
			// stored in a String with that charset come back unchanged.
			ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int offset = -1;
			while ((offset = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, offset);
			}
			// The decompressed bytes are always decoded as UTF-8 here.
			str = out.toString("UTF-8");
		}
		return str;
	}
	
	/**
	 * 解压缩
	 * @param bytes
	 * @param charset
	 * @return
	 * @throws IOException
	 */
	public static String uncompress(byte[] bytes,String charset) throws IOException{
		// An empty array returns null; a null array throws NullPointerException at bytes.length.
		if (bytes.length != 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int offset = -1;
			while ((offset = gunzip.read(buffer)) !=-1) {
				out.write(buffer, 0, offset);
			}
			String str = out.toString(charset);
			in.close();
			gunzip.close();
			out.close();
			return str;
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		String str = "ABCdef123中文~!@#$%^&*()_+{};/1111111111111111111111111AAAAAAAAAAAJDLFJDLFJDLFJLDFFFFJEIIIIIIIIIIFJJJJJJJJJJJJALLLLLLLLLLLLLLLLLLLLLLLLppppppppppppppppppppppppppppppppppppppppp===========================------------------------------iiiiiiiiiiiiiiiiiiiiiii";
		System.out.println("原长度：" + str.length());
		System.out.println("压缩后：" + compress(str,"UTF-8").length);
		System.out.println("解压缩：" + uncompress(compress(str, "UTF-8"),"UTF-8"));
	}
}
