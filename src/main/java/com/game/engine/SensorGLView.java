/*
 * A GLSurfaceView that installs a GameRenderer, turns Android touch events into slot-numbered
 * pointer calls on that renderer, and registers an orientation sensor listener between resume and
 * pause. The constructor sets the EGL config and GLES version before setRenderer. onTouchEvent
 * maps each pointer into a ten-entry slot table through assignPointerSlot, findActiveSlot and
 * releasePointer, and forwards it through sendPointer. onResume and onPause clear the table and
 * pass resume or pause to the renderer's children. After release the table is null, and touches go
 * only to the superclass.
 */
package com.game.engine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

public class SensorGLView extends GLSurfaceView implements SensorEventListener {
    private boolean touchMoveEnabled;

    private boolean allowGl2;
	
	private SensorManager sensorManager;
	private boolean sensorEnabled;
	
	private GameRenderer renderer;
	
	private int[] pointerIds;
	
	public SensorGLView(Context context, Activity activity, boolean allowGl2, boolean sensorEnabled, boolean setBitsFlag, GameRenderer renderer) {
		super(context);
		
		// This asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
		// stencil. GLSurfaceView accepts it only before setRenderer.
		if(setBitsFlag) {
			//a bit higher precision info
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		}
		
		if(context!=null) {
			sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		}
		
		this.sensorEnabled = sensorEnabled;
		
		this.allowGl2 = allowGl2;

        
        // GLES 2 is requested only when allowGl2 is set, a context exists and the device reports
        // OpenGL ES 2.0 or higher. Otherwise the view keeps its default client version.
        if (supportsGles2(context)) {
        	setEGLContextClientVersion(2);
        }
       
        
        // Each of the ten slots holds the pointer value it was assigned, or -1 when free. The slot
        // number is what reaches the renderer.
        pointerIds = new int[10];
        
        clearPointers();
        
        enableTouch();
		
        this.renderer = renderer;
        
        // With a null renderer the view never calls setRenderer.
        if(this.renderer != null) {
        this.renderer.gl = context;
        this.renderer.activity = activity; 
        this.renderer.glView = this;
        setRenderer(this.renderer);
        }
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
	
	@Override
	public void onResume() {
		registerSensor();
		// Clearing here drops slots still held by touches that were down when the view paused.
		clearPointers();
		if(renderer != null) renderer.resumeChildren();
		super.onResume();
	}

	@Override
	public void onPause() {
		unregisterSensor();
		clearPointers();
		if(renderer != null) renderer.pauseChildren();
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		
	}
	
	public void enableTouch() {
		touchMoveEnabled = true;
	}

	public void disableTouch() {
		touchMoveEnabled = false;
	}

	private void registerSensor() {
		if(!sensorEnabled) return;
		if(sensorManager==null) return;
		
		List<Sensor> sensors = sensorManager
		.getSensorList(Sensor.TYPE_ORIENTATION);
		if (sensors != null && !sensors.isEmpty()) {
			Sensor sensor = sensors.get(0);
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_FASTEST);
		}
	}
	
	private void unregisterSensor() {
		if(sensorManager==null) return;
		sensorManager.unregisterListener(this);
	}
	
	/**
	 * The first argument carries the action and the second the slot number. Both are passed to
	 * onPointer unchanged.
	 */
	public void sendPointer(int id, int index, float eventX, float eventY, float rawX, float rawY) {
		if(renderer != null) renderer.onPointer(id, index, eventX, eventY, rawX, rawY);
	}
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  // pointerIds is null only after release().
	  if(pointerIds == null) { 
		  super.onTouchEvent(event);
		  return true;
	  }
	  
    int size = event.getPointerCount();
    
    int type = event.getAction() & MotionEvent.ACTION_MASK;
    int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    int id;
    
    	// With one pointer, the first occupied slot is reused, so a single finger keeps one slot
    	// across events. On a first touch all slots are -1, assignPointerSlot(0) takes slot 0, and
    	// ACTION_UP frees every slot again.
    	if(size == 1) {
        	    	
    		int pointerIndex = findActiveSlot();
    		//no active slot yet, take one for this pointer
    		if(pointerIndex == -1) pointerIndex = assignPointerSlot(index);
    		if(pointerIndex != -1) {
    		
    		id = pointerIndex;
  
          sendPointer(type, id, event.getX(), event.getY(), event.getRawX(), event.getRawY());
      				
    	switch(type) {
	case MotionEvent.ACTION_UP://button or screen
		clearPointers();
		break;
	default:
		break;
	}
    		}
    
    	} else {

        // With several pointers, the slot is looked up or assigned for the pointer index taken
        // from the action bits.
        id = assignPointerSlot(index);

        if(id != -1) {
	
	    	switch(type) {
	    case MotionEvent.ACTION_DOWN://button or screen
	    		
	            sendPointer(MotionEvent.ACTION_DOWN, id, event.getX(), event.getY(), event.getRawX(), event.getRawY());
	    	break;
	    case MotionEvent.ACTION_POINTER_DOWN:
			    if(touchMoveEnabled)
		            sendPointer(MotionEvent.ACTION_DOWN, id, event.getX(index), event.getY(index), 0, 0);
	    	break;
	    
	    case MotionEvent.ACTION_MOVE:
	    		
	    	// Each moving pointer is given a slot by its pointer id. When touch moves are
	    	// disabled, only the first pointer is sent. An exception from the event ends the loop.
	    	for(int i=0; i<size; i++) {
	    	try {
	        
	      index = event.getPointerId(i);
	    	
	    	//if we detect a new one
	          id = assignPointerSlot(index);
	          
	    		if(!touchMoveEnabled && i > 0) break;//disable multi-touch for param 0
	    	sendPointer(MotionEvent.ACTION_MOVE, id, event.getX(i), event.getY(i), 0, 0);
	    	} catch (Exception e) {
	    		break;
	    	}
	    	}
	    	
	    	
	    	break;
	    // This sends UP for the lifting pointer's slot and frees it, but only while touch moves
	    // are enabled.
	    case MotionEvent.ACTION_POINTER_UP:
		    if(touchMoveEnabled) {
	            sendPointer(MotionEvent.ACTION_UP, id, event.getX(index), event.getY(index), 0, 0);
	            releasePointer(index);
		    }
			break;
		case MotionEvent.ACTION_UP://button or screen
	          sendPointer(MotionEvent.ACTION_UP, id, event.getX(), event.getY(), event.getRawX(), event.getRawY());
	          
	          releasePointer(index);
			break;
		default:
			break;
		}
        }
     }
    
    super.onTouchEvent(event);
    return true;
  }
  
	public void release() {
		
		if(renderer != null) renderer.dispose();
		renderer = null;

		pointerIds = null;
	}
	  
  public void clearPointers() {
	  if(pointerIds != null) 
	  for(int i=0; i<pointerIds.length; i++) pointerIds[i] = -1;
  }
	  
  /**
   * The method returns the slot already holding this value, or else takes the first free one. It
   * returns -1 when all ten are held. For example, with slots [3, -1, …], assigning 5 returns slot
   * 1.
   */
  public int assignPointerSlot(int index) {

		//the pointer may already own a slot
		for(int i=0; i<pointerIds.length; i++) {
		 if(pointerIds[i] == index) {
			return i;
		 }
		}
      //find empty slot and assign
      for(int i=0; i<pointerIds.length; i++) {
        if(pointerIds[i] == -1) {
          pointerIds[i] = index;
          return i;
        }
      }
      //error, no available slots
    return -1;
  }
  
  public int findActiveSlot() {
      for(int i=0; i<pointerIds.length; i++) {
        if(pointerIds[i] != -1) return i;
      }
    return -1;
  }
  
  /**
   * Every slot holding n is freed, so duplicates are cleared too.
   */
  public void releasePointer(int n) {
    for(int i=0; i<pointerIds.length; i++) {
        if(pointerIds[i] == n) {
			pointerIds[i] = -1;
        }
    }	
  }
  
  public boolean supportsGles2(Context context) {
	  
	  if(!allowGl2) return false;
	  
      if(context == null) return false;

      ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      ConfigurationInfo info = manager.getDeviceConfigurationInfo();

	    final boolean supportsEs2 =
	            info.reqGlEsVersion >= 0x20000;

      return supportsEs2 && Build.VERSION.SDK_INT >= 8;
  }

	public void destroyRenderer() {
		if(renderer != null) renderer.destroy();
	}
}
