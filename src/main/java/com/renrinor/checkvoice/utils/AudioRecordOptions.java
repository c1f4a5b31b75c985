/*
 * startRecord opens the microphone recorder, resets the counters and starts a worker thread
 * running write. write reserves the header bytes, appends each frame and counts loud frames until
 * the recording flag drops, then writes the header and releases the recorder. stopRecord clears
 * the flag and joins the worker, which makes the worker's counts visible, and then keeps the file
 * only if getHasCry agrees.
 */
package com.renrinor.checkvoice.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音：16kHz 单声道 16位 PCM，写成 WAV 文件（44字节文件头），同时统计响度判断是否有哭声
 */
public class AudioRecordOptions {

    private static final String TAG = AudioRecordOptions.class.getSimpleName();
    private static final int RATE = 16000;
    // 每帧 20ms
    private static final int FRAME = 320;
    // 帧的均方根超过此值算响亮
    private static final double LOUD_RMS = 1500;

    /**
     * volatile, so the worker sees stopRecord's false and leaves its loop.
     */
    private volatile boolean recording;
    private Thread thread;
    private File file;
    private int frames;
    private int loudFrames;

    public void startRecord(String fileName) {
        // U.COMMITFILEPATH ends with a slash, so the name is appended directly; mkdirs creates the
        // folder on first use.
        final File file = this.file = new File(U.COMMITFILEPATH + fileName);
        file.getParentFile().mkdirs();
        int minBuf = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 2560 bytes (four 640-byte frames), or the platform minimum if
        // that is larger.
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, FRAME * 8));
        frames = 0;
        loudFrames = 0;
        // Set before the thread starts so the loop's first check passes.
        recording = true;
        record.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                write(record, file);
            }
        });
        thread.start();
    }

    /**
     * Stops recording and waits until the file is complete; a recording without a cry is not kept.
     */
    public void stopRecord() {
        // With no worker running there is nothing to stop; zeroing frames makes getHasCry return
        // false.
        if (thread == null) {
            frames = 0;
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        if (!getHasCry()) {
            file.delete();
        }
    }

    /**
     * 至少五分之一的帧响亮即认为有哭声
     */
    public boolean getHasCry() {
        // Integer form of loud/frames ≥ 1/5: 10 loud of 50 frames gives 50 ≥ 50, true; 9 loud
        // gives 45, false; zero frames is false.
        return frames > 0 && loudFrames * 5 >= frames;
    }

    private void write(AudioRecord record, File file) {
        short[] buf = new short[FRAME];
        ByteBuffer bytes = ByteBuffer.allocate(FRAME * 2).order(ByteOrder.LITTLE_ENDIAN);
        try {
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            while (recording) {
                int n = record.read(buf, 0, FRAME);
                // Negative values are AudioRecord error codes and end the recording; zero means no
                // samples yet, so it reads again.
                if (n < 0) {
                    break;
                }
                if (n == 0) {
                    continue;
                }
                long sum = 0;
                bytes.clear();
                for (int i = 0; i < n; i++) {
                    // A sample's square is at most 32768², which still fits an int; the running
                    // sum is a long.
                    sum += buf[i] * buf[i];
                    bytes.putShort(buf[i]);
                }
                out.write(bytes.array(), 0, n * 2);
                frames++;
                // Root mean square of this frame, e.g. a steady amplitude of 2000 gives 2000 and
                // counts as loud.
                if (Math.sqrt((double) sum / n) > LOUD_RMS) {
                    loudFrames++;
                }
            }
            out.seek(0);
            // Data length is the file length minus the 44 reserved bytes; one second is 50 frames,
            // or 32000 bytes.
            out.write(header((int) out.length() - 44));
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "write " + file, e);
        } finally {
            record.stop();
            record.release();
        }
    }

    private static byte[] header(int dataLen) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 + dataLen; fmt chunk 16 bytes, PCM format 1, one channel, byte rate
        // 32000, block align 2, 16 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLen);
        return b.array();
    }
}
