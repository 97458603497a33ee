/*
 * An abstract FrameLayout that stacks a camera preview and a viewfinder overlay, built on the
 * barcode scanner library's camera classes. startBackCamera picks a camera and posts the open to a
 * CameraHandlerThread. The opened wrapper comes back through setupCamera, which rebuilds the child
 * views and then reapplies the remembered flash and autofocus settings. Subclasses take preview
 * frames through Camera.PreviewCallback. Zoom and flash go straight to the camera's parameters.
 * stopCamera releases the camera and quits the thread; the view can be started again afterwards.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class MyBarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private me.dm7.barcodescanner.core.CameraWrapper cameraWrapper;
    private me.dm7.barcodescanner.core.IViewFinder viewFinder;
    private me.dm7.barcodescanner.core.CameraPreview previewView;
    private boolean autoFocus = true;
    private boolean shouldScaleToFill = true; 
    private Rect cachedFramingRect;
    /**
     * null means setFlash was never called, so setupCamera leaves the camera's flash mode as it
     * is.
     */
    private Boolean flashOn;
    
    private Camera.AutoFocusCallback autoFocusCallback = null;
    
    private CameraHandlerThread cameraThread;
    private AttributeSet attributeSet = null; 

    @SuppressWarnings("deprecation")
	public final synchronized Rect getFramingRect(int screenWidth, int screenHeight)
    {
      // The rectangle is worked out once and then cached, and nothing here clears the cache.
      if (null == cachedFramingRect)
      {
        Rect viewFinderViewRect = viewFinder.getFramingRect();
        int viewFinderViewWidth = viewFinder.getWidth();
        int viewFinderViewHeight = viewFinder.getHeight();
        if ((viewFinderViewRect == null) || (viewFinderViewWidth == 0) || (viewFinderViewHeight == 0)) {
          // Returns null without caching while the viewfinder has no rectangle or size, so a later
          // call tries again.
          return null;
        }
        Rect rect = new Rect(viewFinderViewRect);
        if (screenWidth < viewFinderViewWidth)
        {
          // The rectangle is scaled only when the screen is smaller than the viewfinder;
          // multiplying before dividing keeps the integer result exact enough. For example, with a
          // viewfinder 1080 wide and a screen 720 wide, left 180 becomes 180*720/1080 = 120.
          rect.left = (rect.left * screenWidth / viewFinderViewWidth);
          rect.right = (rect.right * screenWidth / viewFinderViewWidth);
        }
        if (screenHeight < viewFinderViewHeight) {
          rect.top = (rect.top * screenHeight / viewFinderViewHeight);
          rect.bottom = (rect.bottom * screenHeight / viewFinderViewHeight);
        }
        cachedFramingRect = rect;
      }
      return cachedFramingRect;
    }

    public final void setAutoFocus(boolean state)
    {
      // The setting is stored even without a preview, so setupCamera can apply it later.
      autoFocus = state;
      if (previewView != null)
        previewView.setAutoFocus(state);
    }

    // Opens the back camera, or the last camera when there is no back camera
    public final void startBackCamera(){
    	int numberOfCameras = Camera.getNumberOfCameras();
    	int id = -1;
    	Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	// id is updated on every pass, so when no camera faces back it ends up as the last index;
    	// with no cameras it stays -1.
    	for(int i = 0; i < numberOfCameras; ++i){
    		Camera.getCameraInfo(i, cameraInfo);
    		if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
    			id = i;
    			break;
    		}
    		id = i;
    	}
    	// The thread is created once and reused until stopCamera quits it and sets it to null.
    	if(cameraThread == null){
        	cameraThread = new CameraHandlerThread(this);
    	}
    	CameraHandlerThread thread = cameraThread;
        // Opening the camera is posted to the handler thread's looper, which keeps it off the UI
        // thread.
        new Handler(thread.getLooper()).post(new OpenCameraRunnable(thread, id));
    }
    
    public final void setZoom(int level){
    	if(cameraWrapper != null){
    		Camera.Parameters params = cameraWrapper.mCamera.getParameters();
    		int maxZoom = params.getMaxZoom();
    		// Only levels from 0 up to maxZoom minus one are applied; other levels leave the zoom
    		// unchanged, though the parameters are still written back.
    		if(level >= 0 && level < maxZoom ){
    			if(params.isZoomSupported()){
    				params.setZoom(level);
    			}
    		}
    		cameraWrapper.mCamera.setParameters(params);
    	}
    	
    }
    
    /**
     * Returns 0 when there is no camera or when zoom is not supported.
     */
    public final int getMaxZoom(){
    	if( cameraWrapper != null){	
    			Camera.Parameters params =
    			cameraWrapper.mCamera.getParameters();
    			int maxZoom = params.getMaxZoom();
    			if(params.isZoomSupported()){
    				return maxZoom;
    			}
    	}
		return 0;
    }
    
    public final boolean isFlashOn()
    {
      // false when there is no camera or the camera has no flash; otherwise true only when the
      // flash mode is torch.
      return (cameraWrapper != null) 
    		  && (me.dm7.barcodescanner.core.CameraUtils.isFlashSupported(cameraWrapper.mCamera)) ?
    	(cameraWrapper.mCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) : 
    		false;
    }

    public MyBarcodeScannerView(Context context)
    {
      super(context);
    }

    public MyBarcodeScannerView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
      attributeSet = attrs;
      // Reads index 0 of the library's BarcodeScannerView styleable as shouldScaleToFill,
      // defaulting to true; the finally block recycles the array even if reading fails.
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, me.dm7.barcodescanner.core.R.styleable.BarcodeScannerView, 0, 0);
      try
      {
        shouldScaleToFill = a.getBoolean(0, true);
      } finally {
        a.recycle();
      }
    }

    public final void setupCamera(me.dm7.barcodescanner.core.CameraWrapper cameraWrapper)
    {
      this.cameraWrapper = cameraWrapper;
      if (cameraWrapper != null) {
        // setupLayout must run first, because it creates the viewFinder that the next line sets
        // up.
        setupLayout(cameraWrapper);
        
        viewFinder.setupViewFinder();

        if (flashOn != null) {
          setFlash(flashOn.booleanValue());
        }
        setAutoFocus(autoFocus);
      }
    }

    private void setupLayout(final me.dm7.barcodescanner.core.CameraWrapper cameraWrapper) {
      // Removes the old children, so calling setupCamera again replaces the views instead of
      // stacking them.
      removeAllViews();
      previewView = new me.dm7.barcodescanner.core.CameraPreview(getContext(), attributeSet, cameraWrapper, this);
      previewView.setShouldScaleToFill(shouldScaleToFill);
      // When the preview is not scaled to fill, it sits centred in a black RelativeLayout.
      if (!shouldScaleToFill)
      {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setBackgroundColor(Color.BLACK);
        relativeLayout.addView(previewView);
        addView(relativeLayout);
      }
      else
      {
        addView(previewView);
      }

      Context context = getContext();
      // The overlay is always a MyViewFindView.
      viewFinder = new MyViewFindView(context);
      if ((viewFinder instanceof View))
      {
        addView((View)viewFinder);
      } else {
        throw new IllegalArgumentException("IViewFinder object returned by 'createViewFinderView()' should be instance of android.view.View");
      }
    }

    public final void setFlash(boolean flag)
    {
      // The choice is remembered even when no camera is open; setupCamera applies it once one is.
      flashOn = flag;
      if ((cameraWrapper != null) 
    		  && (me.dm7.barcodescanner.core.CameraUtils.isFlashSupported(cameraWrapper.mCamera)))
      {
        Camera.Parameters parameters = cameraWrapper.mCamera.getParameters();
        if (flag)
        {
          // Returns early when the camera is already in the wanted mode, which skips a
          // setParameters call.
          if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
          }
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        else
        {
          if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
            return;
          }
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        cameraWrapper.mCamera.setParameters(parameters);
      }
    }

    public final void stopCamera()
    {
      if (cameraWrapper != null)
      {
        // The preview stops and the camera is detached from it before release, and the wrapper is
        // set to null so later calls see no camera.
        previewView.stopCameraPreview();
        previewView.setCamera(null, null);
        cameraWrapper.mCamera.release();
        cameraWrapper = null;
      }
      if (cameraThread != null) {
        cameraThread.quit();
        cameraThread = null;
      }
    }

    public final void stopPreview()
    {
      if (previewView != null)
        previewView.stopCameraPreview();
    }

    protected final void startPreview()
    {
      if (previewView != null)
        previewView.showCameraPreview();
    }
}
