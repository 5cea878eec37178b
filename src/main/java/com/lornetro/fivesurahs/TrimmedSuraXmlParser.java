/*
 * Runs the same sura scan as the other parser, but each aya's text is only trimmed of surrounding
 * whitespace, with no shaping or version checks. The result starts with the basmala string, then
 * the sura's ayas in document order. The constructor does nothing, since the method is static.
 */
package com.lornetro.fivesurahs;

import android.content.Context;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class TrimmedSuraXmlParser {
    public TrimmedSuraXmlParser(){

    }

    /**
     * Collection stops at the first sura tag after the matching one, or at the end of the
     * document. If no sura matches, only the basmala is returned, and exceptions are swallowed,
     * returning the partial list.
     */
    public static ArrayList<String> readSuraAyasTrimmed(Context con,XmlPullParser xpp,int sura_number,String basmalaAyah) {
        ArrayList<String> ayahs = new ArrayList<String>();
        boolean inSura = false, finished = false;
        try {
            int eventType = 0;
            ayahs.add(basmalaAyah);
            while ((eventType = xpp.getEventType()) != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG){
                    if (xpp.getName().equals("sura")) {
                        if (xpp.getAttributeValue(0).equals(sura_number + "")) {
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
                    if (xpp.getName().equals("aya")&&inSura) {
                        // The aya text is taken from the second attribute by position, so
                        // attribute order in the XML matters.
                        String aya = xpp.getAttributeValue(1).trim();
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
