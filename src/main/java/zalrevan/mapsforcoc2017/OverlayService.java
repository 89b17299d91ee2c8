/*
 * A started service that floats an asset image over other apps in its own window and lets the user
 * drag it. The first start builds the window in initOverlay, and each start with a non-empty img
 * extra loads that asset into the image view. On release, the window is clamped vertically and
 * snapped to the nearer side edge by a damped CountDownTimer animation. The remove button stops
 * the service and onDestroy removes the window; rotation changes are reapplied in
 * onConfigurationChanged.
 */
package zalrevan.mapsforcoc2017;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OverlayService extends Service {

	private WindowManager windowManager;
	private RelativeLayout overlayLayout;
    private ImageView imageView, removeButton;
	/**
	 * Raw pointer position at ACTION_DOWN; startX and startY hold the window position at that
	 * moment, and the drag distance is added to them.
	 */
	private int touchStartX, touchStartY;
	private int startX, startY;
	/**
	 * Display size in pixels, refreshed in initOverlay and on each configuration change; x decides
	 * edge snapping and y the vertical clamp.
	 */
	private Point screenSize = new Point();
    private boolean onLeftSide=true;
    private String imageName="";
    // The running snap animation, cancelled when another snap starts or the overlay is removed.
    private CountDownTimer snapTimer;

    /**
     * Offset at animation step v from a starting distance di, computed as
     * di·e^(-0.055v)·cos(0.08v). At v=0 it is di, at v=10 about 0.40 di, at v=30 about -0.14 di (a
     * swing to the other side), and it is negligible by v=99.
     */
    private double dampedOscillation (long v, long di) {
        return (di*Math.exp(-0.055*v)*Math.cos(0.08*v));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void initOverlay() {
		
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the root of its own window through
        // addView below.
        overlayLayout = (RelativeLayout) layoutInflater.inflate(R.layout.overlaylayout, null);
        imageView = (ImageView) overlayLayout.findViewById(R.id.imageview);
        removeButton = (ImageView) overlayLayout.findViewById(R.id.remove);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopService(new Intent(OverlayService.this, OverlayService.class));
            }
        });
        // detect the screen size, used to keep the chat head on screen when it is released
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.windowManager.getDefaultDisplay().getSize(this.screenSize);
        } else {
            int w = this.windowManager.getDefaultDisplay().getWidth();
            int h = this.windowManager.getDefaultDisplay().getHeight();
            this.screenSize.set(w,h);
        }
        // TYPE_PHONE places the view in a system window above other apps, and FLAG_NOT_FOCUSABLE
        // leaves key input to the app below. FLAG_LAYOUT_NO_LIMITS lets the window move past the
        // screen edges, which the snap animation does.
        WindowManager.LayoutParams chatHeadParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, x and y are plain offsets from the top-left corner; the window
        // first appears at the left edge, 100 px down.
        chatHeadParams.gravity = Gravity.TOP | Gravity.LEFT;
        chatHeadParams.x = 0;
        chatHeadParams.y = 100;
        this.windowManager.addView(overlayLayout, chatHeadParams);

		overlayLayout.setOnTouchListener(new View.OnTouchListener () {
            WindowManager.LayoutParams layoutParams;
            long downTime=0, upTime, maxClickDuration=300;
            boolean longPressed=false, removeRequested=false;
            Handler handler = new Handler();
            // Posted 600 ms after ACTION_DOWN and removed only on ACTION_UP, so a drag held past
            // 600 ms also runs it.
            Runnable mLongPressed = new Runnable() {
                @Override
                public void run() {
                    Log.d("LOG", "Into runnable_longClick");
                    longPressed=true;
                    onChatHeadLongClick();
                }
            };
            public boolean onTouch(final View v, final MotionEvent event) {
                layoutParams = (WindowManager.LayoutParams) overlayLayout.getLayoutParams();
                int eventX = (int) event.getRawX();
				int eventY = (int) event.getRawY();

                int dX, dY;

				switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        handler.postDelayed(mLongPressed, 600);

                        touchStartX = eventX;
						touchStartY = eventY;
						startX = layoutParams.x;
						startY = layoutParams.y;
						break;
					case MotionEvent.ACTION_MOVE:
                        dX = eventX - touchStartX;
                        dY = eventY - touchStartY;
                        // The new position is the start position plus the pointer travel; a window
                        // at (0,100) dragged from raw (300,400) to (350,420) moves to (50,120).
                        int posX = dX + startX;
                        int posY = dY + startY;

                        layoutParams.x = posX;
                        layoutParams.y = posY;
                        windowManager.updateViewLayout(overlayLayout, layoutParams);
						break;
					case MotionEvent.ACTION_UP:
                        longPressed=false;
                        handler.removeCallbacks(mLongPressed);

                        if (removeRequested) {
                            OverlayService.this.stopService(new Intent(OverlayService.this, OverlayService.class));
                            removeRequested=false;
                        } else {
                            int dX2 = eventX - touchStartX;
                            int dY2 = eventY - touchStartY;
                            // A tap is a release less than 5 px from the press point on both axes
                            // and under 300 ms after it; even then, the snap below still runs.
                            if (Math.abs(dX2) < 5 && Math.abs(dY2) < 5) {
                                upTime = System.currentTimeMillis();
                                if (upTime - downTime < maxClickDuration) {
                                    onChatHeadClick();
                                }
                            }
                            // The end y is clamped so it is never below 0 and the bottom plus the
                            // margin stays within screenSize.y. With a 1920 px screen, a 200 px
                            // tall overlay and a 75 px margin, y is capped at 1645.
                            int newY = dY2 + startY;
                            int margin = getEdgeMargin();
                            if (newY < 0) {
                                newY = 0;
                            }
                            else if (overlayLayout.getHeight() + margin + newY > screenSize.y) {
                                newY = screenSize.y - (margin + overlayLayout.getHeight());
                            }
                            // No updateViewLayout call here, because the clamped y reaches the
                            // window on the first snap-animation update, which writes this same
                            // params object.
                            layoutParams.y = newY;
                            removeRequested = false;
                            snapToEdge(eventX);
                        }
						break;
                    default:
                        Log.d("LOG", "overlaylayout.setOnTouchListener  -> event.getAction() : default");
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Cancels any running snap first so two timers never write x at once, then picks the side from
     * the release point. At 1080 px width, a release at x 540 snaps left and one at 541 snaps
     * right.
     */
    private void snapToEdge(int eventX) {
        if (snapTimer != null) {
            snapTimer.cancel();
        }
        if (eventX <= screenSize.x / 2) {
            onLeftSide = true;
            animateToLeft(eventX);
        } else {
            onLeftSide = false;
            animateToRight(eventX);
        }
    }

    private int getEdgeMargin() {
        // 25 dp converted to pixels and rounded up; at density 2.625 this gives ceil(65.625) = 66
        // px.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    private void animateToLeft(final int eventX) {
        final int tarX = 0;
        final int deltaX = screenSize.x - eventX;
        snapTimer = new CountDownTimer(500, 5) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) overlayLayout.getLayoutParams();

            public void onTick(long t) {
                // onTick receives the time left, so step counts elapsed 5 ms intervals, running
                // from 0 to about 99 over 500 ms.
                long step = (500 - t) / 5;
                // With a 1080 px screen and a release at 300, deltaX is 780, so x starts at -780,
                // is near -314 at step 10 and about +110 at step 30, then settles toward 0.
                layoutParams.x = tarX - (int) (dampedOscillation(step, deltaX));
                windowManager.updateViewLayout(overlayLayout, layoutParams);
            }
            public void onFinish() {
                layoutParams.x = tarX;
                windowManager.updateViewLayout(overlayLayout, layoutParams);
            }
        }.start();
    }

    private void animateToRight(final int eventX){
        snapTimer = new CountDownTimer(500, 5) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) overlayLayout.getLayoutParams();

            public void onTick(long t) {
                long step = (500 - t) / 5;
                // The resting x is screen width minus overlay width, flush with the right edge.
                // With width 1080, overlay 200 and a release at 800, x starts at 1680 and decays
                // toward 880.
                layoutParams.x = screenSize.x + (int) (dampedOscillation(step, eventX)) - overlayLayout.getWidth();
                windowManager.updateViewLayout(overlayLayout, layoutParams);
            }
            public void onFinish() {
                layoutParams.x = screenSize.x - overlayLayout.getWidth();
                windowManager.updateViewLayout(overlayLayout, layoutParams);
            }
        }.start();
    }

    private void onChatHeadClick(){

    }

    private void onChatHeadLongClick() {
        Log.d("LOG", "Into OverlayService.chathead_longclick() ");
    }

	@Override
	public IBinder onBind(Intent arg0) {
        Log.d("LOG", "OverlayService.onBind()");
        return null;
	}

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.windowManager.getDefaultDisplay().getSize(this.screenSize);
            } else {
                int w = this.windowManager.getDefaultDisplay().getWidth();
                int h = this.windowManager.getDefaultDisplay().getHeight();
                this.screenSize.set(w, h);
            }
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.overlayLayout.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d("LOG", "OverlayService.onConfigurationChanged -> landscap");
                // In landscape the height shrinks, so a window whose bottom plus margin would pass
                // the new height is pulled up to fit.
                if (layoutParams.y + (this.overlayLayout.getHeight() + getEdgeMargin()) > this.screenSize.y) {
                    layoutParams.y = this.screenSize.y - (this.overlayLayout.getHeight() + getEdgeMargin());
                    this.windowManager.updateViewLayout(this.overlayLayout, layoutParams);
                }
                // A window not at the left edge is re-snapped; passing the screen width as the
                // release point always chooses the right side.
                if (layoutParams.x != 0 && layoutParams.x < this.screenSize.x) {
                    snapToEdge(this.screenSize.x);
                }
            }
            else{
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Log.d("LOG", "OverlayService.onConfigurationChanged -> portrait");
                    if (layoutParams.x > this.screenSize.x) {
                        snapToEdge(this.screenSize.x);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("LOG", "OverlayService.onCreate()");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (overlayLayout != null) {
			// The timer is cancelled before removal so that no tick calls updateViewLayout on a
			// view that has left the window manager.
			if (snapTimer != null) {
				snapTimer.cancel();
			}
			windowManager.removeView(overlayLayout);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LOG", "OverlayService.onStartCommand() -> startId="+ startId);
        if (intent!=null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A later intent without extras keeps the previous imageName, while extras without
                // img set it to null, which the next check skips.
                imageName = extras.getString("img");
            }
            if (imageName != null && imageName.length() > 0) {
                // On the first start initOverlay has not run yet and imageView is still null.
                // Posting the load 300 ms later on this thread lets it run after initOverlay below
                // has created the view.
                if (startId == 1) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(OverlayService.this.getApplicationContext())
                                    .load(Uri.parse("file:///android_asset/" + imageName))
                                    .thumbnail(0.5f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                        }
                    }, 300);
                }
                else {
                    Glide.with(OverlayService.this.getApplicationContext())
                            .load(Uri.parse("file:///android_asset/" + imageName))
                            .thumbnail(0.5f)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }
            }
        }
        int res;
        // startId 1 is the first start of this service instance and is the only one that builds
        // the overlay; later starts only swap the image and return START_NOT_STICKY.
        if (startId == 1){
            initOverlay();
            res= super.onStartCommand(intent, flags, startId);
        }
        else {
            res = START_NOT_STICKY;
        }
		return res;
	}
}
