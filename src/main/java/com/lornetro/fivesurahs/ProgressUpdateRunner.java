/*
 * Repeats highlightCurrentVerse on the handler with zero delay, and stops posting itself once
 * currentVerse equals verseCount.
 */
package com.lornetro.fivesurahs;

class ProgressUpdateRunner implements Runnable {
	final SurahPlayActivity context;
	ProgressUpdateRunner(SurahPlayActivity parent){
		context = parent;
	}
	@Override
	public void run() {
		if(SurahPlayActivity.currentVerse!=SurahPlayActivity.verseCount){
			context.highlightCurrentVerse();
			context.handler.postDelayed(this, 0);
		}
	}
}
