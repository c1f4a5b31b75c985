/*
 * Owns one MediaPlayer created with the object. playUrl, play and pause drive it; once stop has
 * run the field is null and playUrl returns at once.
 */
package com.renrinor.checkvoice.utils.onlinePlayer;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 无进度条的在线播放器；stop() 释放 mediaPlayer 并置为 null
 */
public class PlayerWithOutProgrssBar {

	public MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * 播放网络音频（阻塞直到准备好，需在子线程调用）
	 */
	public void playUrl(String url) {
		// stop() may release the player on the main thread meanwhile
		MediaPlayer mp = mediaPlayer;
		if (mp == null) {
			return;
		}
		try {
			mp.reset();
			mp.setDataSource(url);
			// reset first lets the same player load a new URL after an earlier one; failures are
			// only logged.
			mp.prepare();
			mp.start();
		} catch (IOException | IllegalStateException e) {
			Log.e("PlayerWithOutProgrssBar", "playUrl " + url, e);
		}
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		// pause is only called while the player is playing.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		mediaPlayer.release();
		mediaPlayer = null;
	}
}
