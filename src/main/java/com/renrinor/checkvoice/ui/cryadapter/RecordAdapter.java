/*
 * List adapter base that plays local audio for one row at a time through a single MediaPlayer. It
 * tracks the playing row in curPlayPosition, where -1 means none. play, pause, stopPlay and the
 * completion callback each update that position and call notifyDataSetChanged, so rows can switch
 * between their play and stop buttons.
 */
package com.renrinor.checkvoice.ui.cryadapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.ui.quickadapter.BaseAdapterHelper;
import com.renrinor.checkvoice.ui.quickadapter.QuickAdapter;

import java.util.List;

public abstract class RecordAdapter<T> extends QuickAdapter<T>  implements MediaPlayer.OnCompletionListener{
	
	public static final String KEY_FILE = "file";
	public static final String KEY_ISMARED= "isMarked";
	
	
	/**
	 * Row index of the item now playing, or -1 when nothing plays.
	 */
	int curPlayPosition ;
	
	public int getCurPlayPosition() {
		return curPlayPosition;
	}

	public void setCurPlayPosition(int curPlayPosition) {
		this.curPlayPosition = curPlayPosition;
	}

	private MediaPlayer mPlayer =  new MediaPlayer();
	public RecordAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		mPlayer.setOnCompletionListener(this);
		curPlayPosition = -1 ;
	}

	public RecordAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
		mPlayer.setOnCompletionListener(this);
		curPlayPosition = -1 ;
	}
	
	@Override
	protected void convert(BaseAdapterHelper helper, T item) {
	}

	public void stopPlay() {
		
		// Acts only while audio is playing. The player is released and set to null, so a later
		// play or pause builds a new one.
		if(mPlayer!=null && mPlayer.isPlaying()){
					mPlayer.stop(); 
					mPlayer.release();
					mPlayer = null ;
					setCurPlayPosition(-1);
					notifyDataSetChanged();
		}
	}
	
	public void pause(BaseAdapterHelper helper){
		if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setOnCompletionListener(this);
		}
		mPlayer.pause();
		setCurPlayPosition(-1);
		helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.VISIBLE);
		helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.GONE);
		notifyDataSetChanged();
	}
	
	public void play(final BaseAdapterHelper helper,final String path) {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setOnCompletionListener(this);
			}
			try {
					// reset returns the shared player to idle, so a new source can be set even
					// while another row is playing.
					mPlayer.reset();
					mPlayer.setDataSource(path);
					// prepare blocks the calling thread until the file is ready.
					mPlayer.prepare();
					mPlayer.start();
					setCurPlayPosition(helper.getPosition());
					helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.VISIBLE);
					helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.GONE);
					notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// reset stopped any earlier row, so no row shows as playing.
				setCurPlayPosition(-1);
				notifyDataSetChanged();
			}

	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		setCurPlayPosition(-1);
		notifyDataSetChanged();
	}

}
