/*
 * Tapping a row makes it the current verse in SurahPlayActivity's shared static fields. When a
 * player exists, it also seeks the audio to that row's offset and redraws so the highlight moves;
 * otherwise only the stored position changes.
 */
package com.lornetro.fivesurahs;

import android.view.View;
import android.widget.AdapterView;

class SurahItemClickListener implements AdapterView.OnItemClickListener{
	final SurahPlayActivity context;
	SurahItemClickListener(SurahPlayActivity parent){
		context = parent;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		SurahPlayActivity.currentVerse = pos;
		SurahPlayActivity.verseIndex = pos;
		SurahPlayActivity.autoScroll = true;
		if(context.mediaPlayer != null){
			context.mediaPlayer.seekTo(context.currentOffsets[SurahPlayActivity.verseIndex]);
			context.verseAdapter.notifyDataSetChanged();
			context.highlightCurrentVerse();
		}
	}
}
