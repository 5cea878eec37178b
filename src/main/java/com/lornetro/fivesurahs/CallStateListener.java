/*
 * Pauses SurahPlayActivity's audio while a call rings or is active, and resumes it once the phone
 * goes idle, but only if this listener did the pausing. Pausing also removes progressRunnable from
 * the handler, and resuming posts it again, so the highlight loop runs only while audio plays.
 */
package com.lornetro.fivesurahs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final SurahPlayActivity context;
	/**
	 * Records that the pause came from a call, so a pause made by the user is not undone when a
	 * call ends.
	 */
	private boolean pausedByCall = false;
	
	CallStateListener(SurahPlayActivity parent){
		context = parent;
	}
	
	@Override
	public void onCallStateChanged(int state, String ignored) {
		// With no player, every state is ignored, but the super call below still runs.
		if(context.mediaPlayer != null)
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				context.handler
						.removeCallbacks(context.progressRunnable);
				if (context.mediaPlayer != null && context.mediaPlayer.isPlaying()) {
					pausedByCall = true;
					context.mediaPlayer.pause();
					context.paused = true;
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (pausedByCall && context.mediaPlayer != null) {
					pausedByCall = false;
					context.handler
							.postDelayed(context.progressRunnable, 0);
					context.mediaPlayer.start();
					context.paused = false;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				context.handler
						.removeCallbacks(context.progressRunnable);
				if (context.mediaPlayer != null && context.mediaPlayer.isPlaying()) {
					pausedByCall = true;
					context.mediaPlayer.pause();
					context.paused = true;
				}
				break;
			}
		super.onCallStateChanged(state, ignored);
	}
}
