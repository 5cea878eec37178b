/*
 * Collects the text of every aya in one sura from an XML pull parser. The given basmala string
 * goes at index 0, so list positions match verse numbers. It scans start tags, enters the sura
 * whose first attribute equals the number, and stops at the next sura tag. Each aya's text is its
 * second attribute, shaped with ICU on API 13 and older.
 */
package com.lornetro.fivesurahs;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.ibm.icu.text.ArabicShaping;

public class SuraXmlParser {
	// Joins Arabic letters into their presentation forms for Android versions that do not.
	private static final ArabicShaping arabicShaping =
			new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL);


/**
 * Reads from the parser's current position onward; any exception ends the scan and returns what
 * was gathered so far, which is at least the basmala.
 */
public static ArrayList<String> readSuraAyas(Context con,XmlPullParser xpp,int sura_number,String basmalaAyah) {
        ArrayList<String> ayahs = new ArrayList<String>();
        boolean inSura = false, finished = false;
		try {
			int eventType = 0;
			ayahs.add(basmalaAyah);
			while ((eventType = xpp.getEventType()) != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG){
					if (xpp.getName().equals("sura")) {
						// The sura number is compared as text against the first attribute, so sura
						// 2 must appear as "2" in that position.
						if (xpp.getAttributeValue(0).equals(sura_number + "")) {
							// Moving to the next tag and continuing keeps the sura tag from being
							// handled again; the loop then reads the new event type.
							xpp.nextTag();
							inSura = true;
							continue;
						} else if (inSura) {
							finished = true;
						}
					}
					if(finished){
						break;
					}
					if (xpp.getName().equals("aya") && inSura) {
                        String aya;
                        // API 14 to 16 keep the raw attribute, with a character substitution on
                        // API 15 only; API 17 and later also keep it raw.
                        if(Build.VERSION.SDK_INT<=13) {
                            aya = arabicShaping.shape(xpp.getAttributeValue(1));
                        }
                        else if(Build.VERSION.SDK_INT<=16) {
                            aya = xpp.getAttributeValue(1);
                            if(Build.VERSION.SDK_INT==15) aya = aya.replaceAll(" ", " ");
                        }
                        else aya = xpp.getAttributeValue(1);
						ayahs.add(aya);
					}
				}
				xpp.next();
			}
		} catch (Exception ex) {

		}
		return ayahs;
	}
}
