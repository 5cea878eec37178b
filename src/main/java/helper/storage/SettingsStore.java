/*
 * Reads and writes the reader's settings in the settings preferences file. Each getter builds a
 * fresh map on each call, grouping the values by type. save writes all six choices in one edit, so
 * a later read sees them together. The getters and save must use the same key strings,
 * TRANSLITRATION included, or a read silently falls back to its default.
 */
package helper.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The reading settings and the device size, kept in SharedPreferences. Every key has its default
 * before the first save, since the screens unbox the maps' values.
 */
public class SettingsStore {
	private final SharedPreferences prefs;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void setDeviceSize(String size) {
		prefs.edit().putString("DEVICESIZE", size).apply();
	}

	public String getDeviceSize() {
		return prefs.getString("DEVICESIZE", "");
	}

	public HashMap<String, Boolean> getBoolSettings() {
		HashMap<String, Boolean> settings = new HashMap<String, Boolean>();
		settings.put("TRANS", prefs.getBoolean("TRANS", true));
		settings.put("TRANSLITRATION", prefs.getBoolean("TRANSLITRATION", false));
		return settings;
	}

	public HashMap<String, Integer> getIntSettings() {
		HashMap<String, Integer> settings = new HashMap<String, Integer>();
		// The seek value defaults to 2, so SettingActivityTest expects a fresh or reset surah
		// screen to use index 2 of the Arabic size table.
		settings.put("SEEKVALUE", prefs.getInt("SEEKVALUE", 2));
		settings.put("RECITER", prefs.getInt("RECITER", 1));
		return settings;
	}

	public HashMap<String, String> getStringSettings() {
		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("TEXTCOLOR", prefs.getString("TEXTCOLOR", "#000000"));
		settings.put("BGCOLOR", prefs.getString("BGCOLOR", "#e9eef1"));
		return settings;
	}

	/**
	 * The text sizes follow from the seek value and the device size, so they are not kept.
	 */
	public void save(int reciter, int seekValue, String textColor, String bgColor, boolean translation,
			boolean transliteration, int arabicTextSize, int englishTextSize) {
		prefs.edit().putInt("RECITER", reciter).putInt("SEEKVALUE", seekValue)
				.putString("TEXTCOLOR", textColor).putString("BGCOLOR", bgColor)
				.putBoolean("TRANS", translation).putBoolean("TRANSLITRATION", transliteration).apply();
	}
}
