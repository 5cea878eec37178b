/*
 * Handles the OK button of the jump-to-verse dialog. It reads the typed number, and if it has one
 * to three characters and lies between 0 and verseCount, it moves the shared verse position held
 * in SurahPlayActivity's static fields and scrolls the list. When a player exists, it also seeks
 * the audio and redraws the highlight. Otherwise it shows a toast, and in every case it then hides
 * the soft keyboard.
 */
package com.lornetro.fivesurahs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class AyahJumpDialogListener implements DialogInterface.OnClickListener{
	final SurahPlayActivity context;
	final EditText inputText;
	
	AyahJumpDialogListener(SurahPlayActivity parent,EditText editText){
		context = parent;
		inputText = editText;
	}
	
	@Override
	public void onClick(DialogInterface ignored, int ok) {
		String readString = inputText.getText().toString();
        Toast toast;
        // Empty text, or text of four or more characters such as "1234", skips parsing and shows
        // the Invalid Input toast.
        if(readString.length()>0&&readString.length()<=3){
        	int ayahNumber = Integer.parseInt(readString);
        	// Both ends of the range are accepted, so with verseCount 7 any value from 0 to 7
        	// jumps, and row 0 is the basmala row.
        	if(ayahNumber>=0 && ayahNumber<=SurahPlayActivity.verseCount){
        		SurahPlayActivity.verseIndex = ayahNumber;
        		SurahPlayActivity.currentVerse = ayahNumber;
        		SurahPlayActivity.autoScroll = true;
	            context.verseListView.setSelection(SurahPlayActivity.verseIndex);
	            // Without a player (a reciter without audio) only the list moves.
	            if(context.mediaPlayer != null){
	            // Seeks to the offset stored for the chosen row, then refreshes the rows so the
	            // adapter's highlight test sees the new currentVerse.
	            context.mediaPlayer.seekTo(context.currentOffsets[SurahPlayActivity.verseIndex]);
	            context.verseAdapter.notifyDataSetChanged();
	            context.highlightCurrentVerse();
	            }
	        }else{
	            toast = Toast.makeText(context,"Enter Value Between 0-"+SurahPlayActivity.verseCount, Toast.LENGTH_LONG);
	            toast.setGravity(Gravity.BOTTOM, 0, 200);
	            toast.show();
	        }
        }else {
        	toast = Toast.makeText(context,"Invalid Input", Toast.LENGTH_LONG);
        	toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.show();
        }
        // Runs after both the accepted and the rejected branch, so the keyboard closes whatever
        // was typed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}
}
