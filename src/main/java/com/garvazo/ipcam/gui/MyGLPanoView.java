/*
 * A GLSurfaceView that renders panoramic video through a native PanoViewInf object using OpenGL ES
 * 2.0. Renders happen only on request: each zoom, drag, mode or settings call goes to panoView and
 * then calls requestRender. loadFrame hands each decoded frame to panoView; when requestSave has
 * set the flag, it also writes that one frame to an image file and asks the media scanner to index
 * it. setPanoType replaces the default PanoView with a PanoView7DB for the given mode.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.garvazo.jni.GLView;
import com.garvazo.jni.PanoView;
import com.garvazo.jni.PanoView7DB;
import com.garvazo.jni.PanoViewInf;

public class MyGLPanoView extends GLSurfaceView{
	PanoViewInf panoView;
    private boolean needsSave;
    private String savePath;
    int screenWidth;
    int screenHeight;
    WindowManager windowManager; 
 
    public int panoMode = 0;
    

    boolean paused;
    public MyGLPanoView (Context context) {
        super(context);
        initView();
    }

    public MyGLPanoView(Context context, AttributeSet attr) {
		super(context, attr);
		initView();		
	}
 
    
    private void initView()
    {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setEGLContextClientVersion(2);
        // Asks for an RGB 5-6-5 colour buffer with no alpha, depth or stencil bits.
        setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        setRenderer(new PanoRenderer(this));
        // Keeps the GL context across pauses when the device allows, so textures need not be
        // rebuilt on resume.
        setPreserveEGLContextOnPause(true);
        // With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which is why every
        // method that changes the view calls it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);	
        
        panoView = new PanoView();
    }

    public final void zoomView(float fx, float fy, float scale){
    	panoView.zoom(fx, fy, scale);
        requestRender();
    }
    
    public final void dragView(float dx, float dy, int size, int rotateStep){
    	panoView.drag(dx, dy, size, rotateStep);
        requestRender();
    }   
    
    public final void setPanoType(int mode){
    	// The new object starts from its own defaults; nothing from the previous panoView is
    	// carried over.
    	panoView = null;
    	panoView = new PanoView7DB(mode);
    }
    
    public final void convertToFullscreen(int x, int y){
    	panoView.fullscreenConvert(x, y);
    	requestRender();
    }
    
    public final void loadFrame(VideoFrame frame){
        // The save happens once: the flag is cleared right after the frame is written, and the
        // scanner callback goes to ScanCompletedListener.
        if(needsSave){
        	GLView.saveYuvBufToBmp(frame.buffer, frame.height, frame.frameRate, savePath);
            needsSave = false; 
            MediaScannerConnection.scanFile(getContext(), new String[]{savePath}, null, new ScanCompletedListener(this));
        }
    	
        panoView.loadPic(frame.buffer, frame.height, frame.frameRate);
        requestRender();        
    }
   

    public final void requestSave(String path){
        // The file is written by the next loadFrame call, not by this method.
        needsSave = true;
        savePath = path;
        requestRender();
    }
    
    public final void setReverse(boolean reverse){
    		// No render is requested here, so the change shows at the next frame or redraw.
    		panoView.setReverse(reverse?1:0);
    }
    
    public final void setViewMode(int mode){
    	panoView.setViewMode(mode);
        requestRender();
    }
    
    public final void loadSphereSettings(String path){
    	panoView.setSphereSettingsFromFile(path);
        requestRender();
    }
    
    public final void saveSphereSettings(String path){
    	panoView.saveSphereSettingsToFile(path);
        requestRender();
    }

	@Override
	public void onPause(){
		// paused follows the lifecycle and is set before the superclass pauses or resumes the GL
		// thread.
		paused = true;
		super.onPause();
	};
	
	@Override
	public void onResume(){
		paused = false;
		super.onResume();
	};
}
