package com.obvora.parking;

import com.obvora.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The sound, wheel side and vibration choices, kept in a small private file.
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static boolean rightWheel = true;
	public static boolean vibration = false;

	/**
	 * The name of a file among the app's private files.
	 */
	static final String FILE_NAME = ".parking";

	/**
	 * A missing, short or unreadable file keeps the values there are.
	 */
	public static void load(FileIO files) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(files.readFile(FILE_NAME)))) {
			// Three lines, in save's order: sound, wheel, vibration.
			String sound = in.readLine(), wheel = in.readLine(), vibrate = in.readLine();
			if (vibrate == null)
				return;
			// A line other than "true", in any case, reads as false.
			soundEnabled = Boolean.parseBoolean(sound);
			rightWheel = Boolean.parseBoolean(wheel);
			vibration = Boolean.parseBoolean(vibrate);
		} catch (IOException e) {
		}
	}

	public static void save(FileIO files) {
		try (Writer out = new OutputStreamWriter(files.writeFile(FILE_NAME))) {
			// An error part way through can leave a short file, which load then ignores.
			out.write(soundEnabled + "\n" + rightWheel + "\n" + vibration + "\n");
		} catch (IOException e) {
		}
	}
}
