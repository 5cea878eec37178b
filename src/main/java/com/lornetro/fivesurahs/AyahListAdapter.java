/*
 * Supplies one list row per entry of ayahs, showing the Arabic text, its row index as the verse
 * number and, depending on GlobalClass flags, the transliteration and translation at the same
 * position. Because all three lists are read by one index, the other two must be at least as long
 * as ayahs while their flags are on. The highlight depends on SurahPlayActivity's static
 * currentVerse and autoScroll, so callers change those and then call notifyDataSetChanged to
 * redraw.
 */
package com.lornetro.fivesurahs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AyahListAdapter extends BaseAdapter {

	private Context context;

	ArrayList<String> ayahs;
	ArrayList<String> translations;
	ArrayList<String> transliterations;

	public AyahListAdapter(Context context, ArrayList<String> words,ArrayList<String> meanings,ArrayList<String> transliterations) {
		this.context = context;
		this.ayahs = words;
		this.translations = meanings;
		this.transliterations = transliterations;
	}

	@Override
	public int getCount() {
		// The row count comes only from ayahs; the translation and transliteration lists do not
		// limit it.
		return ayahs.size();
	}

	@Override
	public Object getItem(int pos) {
		return ayahs.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row position doubles as the id.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is never reused, so nothing from an
		// earlier row carries over; that is why the highlight below needs no branch that resets
		// the background.
		View gridRootView = inflater.inflate(R.layout.list_item_ayas, parent,
				false);
		TextView text_aya_num = (TextView) gridRootView
				.findViewById(R.id.text_aya_num);
		TextView text_ayah = (TextView) gridRootView
				.findViewById(R.id.text_ayah);
		LinearLayout layout_ayah_no = (LinearLayout) gridRootView.findViewById(R.id.layout_ayah_no);
		TextView text_transliteration = (TextView) gridRootView
				.findViewById(R.id.text_transliteration);
		TextView text_translation = (TextView) gridRootView
				.findViewById(R.id.text_translation);
		
		// The font is loaded from assets again on every row bind.
		Typeface quranFont = Typeface.createFromAsset(context.getAssets(),"fonts/AnjaliOldLipi.ttf");
		
		// A row is highlighted only when it is the current verse and autoScroll is on; otherwise
		// it keeps the layout's own background.
		if (position == SurahPlayActivity.currentVerse && SurahPlayActivity.autoScroll) {
			gridRootView.setBackgroundColor(Color.parseColor("#a2b2c2"));
		}
		text_ayah.setTypeface(quranFont);
		// Shows the raw position, so row 1 shows "1" and row 0, the basmala, hides its number
		// further down.
		text_aya_num.setText(position+"");
		text_ayah.setText(ayahs.get(position));
		text_ayah.setTextSize(GlobalClass.defaultArabicSize);
		// GlobalClass.textColor must be a colour string that Color.parseColor accepts, or this
		// throws IllegalArgumentException.
		text_ayah.setTextColor(Color.parseColor(GlobalClass.textColor));
		
		// The transliteration shows only while GlobalClass.showTransliteration is true, and its text is
		// parsed as HTML.
		if(GlobalClass.showTransliteration){
		text_transliteration.setVisibility(View.VISIBLE);
			text_transliteration.setText(Html.fromHtml(transliterations
					.get(position)));
		text_transliteration.setTextSize(GlobalClass.defaultEnglishSize);
			text_transliteration.setTextColor(Color.parseColor(GlobalClass.textColor));
		} else {
			text_transliteration.setVisibility(View.GONE);
		}
		
		// The translation follows GlobalClass.showTranslation, which is a separate flag from the
		// transliteration's.
		if(GlobalClass.showTranslation){
		text_translation.setVisibility(View.VISIBLE);
			text_translation.setText(translations.get(position));
		text_translation.setTextSize(GlobalClass.defaultEnglishSize);
			text_translation.setTextColor(Color.parseColor(GlobalClass.textColor));
		} else {
			text_translation.setVisibility(View.GONE);
		}
		
		// the first row (basmala) has no ayah number
		if (position == 0) {
			layout_ayah_no.setVisibility(View.GONE);

		} else {
			layout_ayah_no.setVisibility(View.VISIBLE);
		}

		return gridRootView;
	}
}
