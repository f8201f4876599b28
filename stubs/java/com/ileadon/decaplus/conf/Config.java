/*
 * Stand-in for the decaplus framework's Config, which no registry serves: the project's settings,
 * read from a properties file on the class path.
 */
package com.ileadon.decaplus.conf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Config {

	private final Properties properties = new Properties();

	public Config(String resource) {
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("settings file not found: " + resource);
			}
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The setting's value, or null when the settings do not hold the key. */
	public String getString(String key) {
		return properties.getProperty(key);
	}
}
