/*
 * Writes one MP4 file fed by two worker threads. run creates a MediaMuxer on outputPath, then
 * starts a VideoEncodeThread and a FilterThread that call back into this object. Workers call
 * addTrack with type 1 for video or 2 for audio. Once both tracks are added, the muxer starts and
 * writers blocked in writeSample are woken. When both onVideoFinished and onAudioFinished have
 * been called, the muxer is stopped and the listener's onFinish fires. setInput must come before
 * start.
 */
package com.renbezo.record.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;

import com.renbezo.record.config.EncodeSettings;
import com.renbezo.record.model.VideoClip;
import com.renbezo.record.gpufilter.helper.MagicFilterType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * muxer 线程
 */
public class MuxerThread extends Thread{
    private final Object lock = new Object();  //用于同步锁
    private MediaMuxer muxer;  //合成音视频用
    private List<VideoClip>clips;	//视频片段

    //音视频输出路径
    private String outputPath;
    //音视频轨道index
    private int videoTrack;
    private int audioTrack;
    //标记音视频轨道是否 已添加 到mediaMuxer
    private boolean audioTrackAdded=false;
    private boolean videoTrackAdded=false;
    //标记是否完成
    private boolean videoDone=false;
    private boolean audioDone=false;
    //是否muxer 以及开始启动
    private boolean muxerStarted=false;
    //mediaMuxer 监听器
    private MuxerListener listener;
    //视频编码器
    private VideoEncodeThread videoEncodeThread;
    //音视频滤镜线程
    private FilterThread filterThread;
    //视频编码参数，滤镜类型
    private static EncodeSettings encodeSettings;
    /**
     * Like encodeSettings, this is static, so setting it on one instance changes what every
     * MuxerThread hands to its workers.
     */
    private static MagicFilterType filterType;


    public void setInput(List<VideoClip>videoClips, String outputPath){
        this.clips=videoClips;
        this.outputPath=outputPath;
    }

    public void setListener(MuxerListener listener) {
        this.listener = listener;
    }

    public void setEncodeSettings(EncodeSettings encodeSettings) {
        MuxerThread.encodeSettings = encodeSettings;
    }

    public void setFilterType(MagicFilterType filterType) {
        MuxerThread.filterType = filterType;
    }

    public void onAudioFinished(){
        audioDone=true;
        checkFinished();
    }

    public void onVideoFinished(){
        videoDone=true;
        checkFinished();
    }

    public void checkFinished() {
        synchronized (lock){
            // Both flags are reset before stopping, so a later finish call cannot stop the muxer a
            // second time.
            if(audioDone&&videoDone){
                audioDone=false;
                videoDone=false;
                stopMuxer();
                if(listener!=null)listener.onFinish();
            }
        }
    }

    public synchronized void addTrack(int type,MediaFormat format){
        synchronized (lock){
            // Calls before createMuxer or after stopMuxer are ignored.
            if(muxer==null)return;
            // Type 1 is video and 2 is audio; any other type adds nothing.
            if(type==1){
                videoTrack=muxer.addTrack(format);
                videoTrackAdded=true;
            }else if(type==2){
                audioTrack=muxer.addTrack(format);
                audioTrackAdded=true;
            }
            // MediaMuxer accepts tracks only before start, so start waits for both formats; a
            // video track added first leaves the muxer idle until the audio format arrives.
            if(videoTrackAdded&&audioTrackAdded){
                muxer.start();
                muxerStarted=true;
                lock.notify();
                Log.e("muxer","start media muxer waiting for data...");
            }
        }

    }

    public void writeSample(int type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo){
        // The unsynchronized test skips locking once started, and the recheck under lock avoids
        // waiting for a start that already happened.
        if(!muxerStarted){
            synchronized (lock){
                if(!muxerStarted){
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Uses the same type codes as addTrack; a sample of any other type is not written.
        if(type==1){
            muxer.writeSampleData(videoTrack,byteBuf,bufferInfo);
        }else if(type==2){
            muxer.writeSampleData(audioTrack,byteBuf,bufferInfo);
        }
    }

    @Override
    public void run() {
        // onStart fires on this thread before the muxer is created, so it fires even when
        // validation then throws.
        if(listener!=null)listener.onStart();
        createMuxer();
        // run returns right after starting both workers, so this thread ends while they keep
        // working.
        videoEncodeThread=new VideoEncodeThread(clips,encodeSettings,this);
        filterThread=new FilterThread(clips,filterType,this);
        videoEncodeThread.start();
        filterThread.start();


    }

    private void createMuxer() {
        // A missing clip list or path fails with a message before any output file is opened.
        validateInput();
        try {
            muxer=new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new IllegalStateException(" 无法创建视频输出文件", e);
        }
    }

    private void validateInput() {
        if(clips==null||clips.size()==0){
            throw new IllegalStateException(" 必须先设置要处理的视频");
        }else if(TextUtils.isEmpty(outputPath)){
            throw new IllegalStateException(" 必须设置视频输出路径");
        }
    }

    private void stopMuxer() {
        if(muxer!=null){
            muxer.stop();
            muxer.release();
            // Clearing the flags and the muxer makes later addTrack calls return early.
            videoTrackAdded=false;
            audioTrackAdded=false;
            muxer=null;
        }
    }

    public interface MuxerListener{
        void onStart();
        void onFinish();
    }
}
