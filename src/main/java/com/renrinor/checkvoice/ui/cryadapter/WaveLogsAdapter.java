/*
 * List adapter base that plays audio for one row at a time through a shared
 * PlayerWithOutProgrssBar. It keeps the playing row index in curPlayPosition, where -1 means none.
 * Each playback method first rebuilds the player if its mediaPlayer field is null and attaches
 * this adapter again as the completion listener. It then updates the position and calls
 * notifyDataSetChanged to redraw the rows.
 */
package com.renrinor.checkvoice.ui.cryadapter;

import android.content.Context;
import android.media.MediaPlayer;

import com.renrinor.checkvoice.ui.quickadapter.BaseAdapterHelper;
import com.renrinor.checkvoice.ui.quickadapter.QuickAdapter;
import com.renrinor.checkvoice.utils.onlinePlayer.PlayerWithOutProgrssBar;

import java.util.List;

public abstract class WaveLogsAdapter<T> extends QuickAdapter<T>  implements MediaPlayer.OnCompletionListener{
	
	int curPlayPosition ;
	public int getCurPlayPosition() {
		return curPlayPosition;
	}
	public void setCurPlayPosition(int curPlayPosition) {
		this.curPlayPosition = curPlayPosition;
	}
	private PlayerWithOutProgrssBar player =  new PlayerWithOutProgrssBar();
	public WaveLogsAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		player.mediaPlayer.setOnCompletionListener(this);
		curPlayPosition = -1 ;
	}

	public WaveLogsAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
		player.mediaPlayer.setOnCompletionListener(this);
		curPlayPosition = -1 ;
	}
	
	@Override
	protected void convert(BaseAdapterHelper helper, T item) {
	}

	public void stopPlay() {
		
		// When the old mediaPlayer was cleared, stop is called on the freshly built player.
		if(player.mediaPlayer==null){
					player =  new PlayerWithOutProgrssBar();
					player.mediaPlayer.setOnCompletionListener(this);
		}
		player.stop();
		setCurPlayPosition(-1);
		notifyDataSetChanged();
	}
	
	public void pause(BaseAdapterHelper helper){
		if(player.mediaPlayer==null){
			player =  new PlayerWithOutProgrssBar();
			player.mediaPlayer.setOnCompletionListener(this);
	}
		player.pause();
		setCurPlayPosition(-1);
		notifyDataSetChanged();
	}
	
	
	public void playUrl(final BaseAdapterHelper helper,final String url) {
			if(player.mediaPlayer==null){
				player =  new PlayerWithOutProgrssBar();
				player.mediaPlayer.setOnCompletionListener(this);
			}
		// The row is marked as playing before the stream starts, because player.playUrl runs on
		// its own thread and this method returns at once.
		setCurPlayPosition(helper.getPosition());
		//play music
		new Thread(new Runnable() {
					@Override
					public void run() {
						player.playUrl(url);
					}
				}).start();
		notifyDataSetChanged();
			
	}
	
	/**
	 * Starts playback through player.play without a URL, then marks this row as playing.
	 */
	public void play(final BaseAdapterHelper helper) {
		if(player.mediaPlayer==null){
			player =  new PlayerWithOutProgrssBar();
			player.mediaPlayer.setOnCompletionListener(this);
		}
			player.play();
			setCurPlayPosition(helper.getPosition());
			notifyDataSetChanged();
	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		setCurPlayPosition(-1);
		notifyDataSetChanged();
	}
	
	

}
