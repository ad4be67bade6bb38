/*
 * Reads a stream to its end into a String and always closes it, returning null if reading throws.
 */
package tceb.application.ifairs.loadData;

import java.io.InputStream;

public class Util {

	public static String inputStreamToString(InputStream inputStream) {
		try {
			
			StringBuffer sb = new StringBuffer();
			
			while (true) {
				
				int n = inputStream.read();
				if (n == -1)
					break;
				
				// Each byte becomes the char of the same value 0–255, with no multi-byte charset
				// decoding.
				sb.append((char) n);
			}
			
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		
		return null;
	}
}
