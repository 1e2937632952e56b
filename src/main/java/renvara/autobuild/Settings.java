/*
 * Reads and writes whole files as UTF-8 text, and splits a text into a list of its lines or joins
 * such a list back with \n, so a settings file can be edited line by line.
 */
package renvara.autobuild;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

public class Settings {

	public static String getContents(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (IOException e) {
			// A missing or unreadable file reads as the empty string, which listFromString turns
			// into an empty list.
			return "";
		}
	}

	public static void setContents(File file, String contents) throws FileNotFoundException, IOException {
		Files.write(file.toPath(), contents.getBytes("UTF-8"));
	}

	// one element per line, header and comment lines too
	public LinkedList listFromString(String string) {
		LinkedList list = new LinkedList();
		// Skipping the split keeps an empty text from becoming one blank line.
		if (string.length() > 0)
			list.addAll(Arrays.asList(string.split("\r?\n")));
		return list;
	}

	public String stringFromList(LinkedList list) {
		return String.join("\n", list);
	}
}
