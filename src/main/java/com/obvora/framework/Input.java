package com.obvora.framework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches of a view, each pointer's down, move and up, until the game takes them.
 */
public class Input implements View.OnTouchListener {
	/**
	 * type is 0 for down, 1 for up and 2 for dragged; x and y are in view pixels.
	 */
	public static class TouchEvent {
		public int type;
		public int x, y;
	}

	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public Input(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches arrive on the UI thread while getTouchEvents may run on another, so both lock
		// this object.
		synchronized (this) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the pointer that went down is recorded; getActionIndex gives its index.
				add(0, event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancel is recorded as an up, type 1, for the pointer at the action index.
				add(1, event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every pointer, so each is reported as dragged, even one
				// that stayed still.
				for (int i = 0; i < event.getPointerCount(); i++)
					add(2, event, i);
				break;
			}
		}
		// Returning true keeps the view sending the rest of the gesture.
		return true;
	}

	private void add(int type, MotionEvent event, int pointerIndex) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		// The cast truncates coordinates towards zero, e.g. 12.9 becomes 12.
		touchEvent.x = (int) event.getX(pointerIndex);
		touchEvent.y = (int) event.getY(pointerIndex);
		touchEventsBuffer.add(touchEvent);
	}

	/**
	 * Hands over the touches that came since the last call, each once.
	 */
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			// The same list is returned each time and refilled by the next call, so finish with it
			// before calling again.
			touchEvents.clear();
			touchEvents.addAll(touchEventsBuffer);
			touchEventsBuffer.clear();
			return touchEvents;
		}
	}
}
