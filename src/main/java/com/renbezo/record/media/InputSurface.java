/*
 * Wraps a GpuRenderer's texture in a SurfaceTexture and a Surface, so frames drawn into that
 * Surface reach the renderer. SurfaceTexture calls onFrameAvailable on another thread, which sets
 * a flag under frameLock. awaitFrame blocks on that flag, clears it and latches the frame with
 * updateTexImage, then drawFrame renders it. Callers alternate awaitFrame and drawFrame once per
 * frame, and release tears everything down.
 */
package com.renbezo.record.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.renbezo.record.render.GpuRenderer;
import com.renbezo.record.model.VideoClip;
import com.renbezo.record.gpufilter.base.GpuFilter;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 输入Surface，从MediaCodec获得
 */
class InputSurface implements SurfaceTexture.OnFrameAvailableListener{
    private final Object frameLock = new Object();

    //帧是否可用
    private boolean frameAvailable;
    private SurfaceTexture surfaceTexture;
    private GpuRenderer renderer;
    //EGL
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private EGLContext eglContext;
    private Surface mSurface;

    //输入surface初始化
    public InputSurface(VideoClip videoClip) {
        // Both dimensions must be positive; a 0x720 clip throws before any GPU object is created.
        if (videoClip.width<=0||videoClip.height<=0)throw new IllegalArgumentException();
        setup(videoClip);
    }

    //创建输入Surface，用于编码视频
    private void setup(VideoClip videoClip) {
        // The renderer is initialised before its texture id is read, since the SurfaceTexture is
        // built on that id.
        renderer=new GpuRenderer(videoClip);
        renderer.init();
        renderer.setVideoClip(videoClip);
        surfaceTexture=new SurfaceTexture(renderer.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        mSurface=new Surface(surfaceTexture);
    }

    //释放资源
    public void release() {
        if (egl != null) {
            // Unbinding first keeps the context from being current on this thread while it is
            // destroyed.
            if (egl.eglGetCurrentContext().equals(eglContext)) { //当前上下文是EGL的上下文,制空
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
        mSurface.release();
        surfaceTexture.release();
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        egl = null;
        renderer=null;
        mSurface=null;
        surfaceTexture=null;
    }

    //获取 surface
    public Surface getSurface() {
        return mSurface;
    }

    // 等待帧数据
    public void awaitFrame() {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try { // 等待500ms
                    // Each wait is capped at 500 ms; a producer that sends nothing for half a
                    // second ends the wait with an exception instead of blocking forever.
                    frameLock.wait(500);
                    if (!frameAvailable) {
                        // 等不到数据就抛出异常
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Clearing the flag inside the lock lets the next onFrameAvailable signal the
            // following frame.
            frameAvailable = false;
        }
        // updateTexImage runs on the caller's thread, which must have the GL context of the
        // texture current.
        surfaceTexture.updateTexImage();
    }

    //绘制帧
    public void drawFrame() {
        renderer.drawFrame(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // A second frame arriving before awaitFrame consumed the first throws, because the
            // texture would be overwritten.
            if (frameAvailable) throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public void setFilter(GpuFilter filter){
        renderer.setFilter(filter);
    }

    /**
     * Swaps the clip the renderer uses without rebuilding the surfaces.
     */
    public void configure(VideoClip clip) {
        renderer.setVideoClip(clip);
    }
}
