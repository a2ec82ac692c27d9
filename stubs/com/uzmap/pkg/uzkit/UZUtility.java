// Stand-in for the app engine's utility class (com.uzmap.pkg): opens the files that the modules'
// real paths name.
package com.uzmap.pkg.uzkit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

	public static InputStream guessInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}
}
