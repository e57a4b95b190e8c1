/*
 * Floats a draggable ball over an activity in its own application-level window, with a four-item
 * menu window and a removal target that are added and removed through the same WindowManager.
 * Tapping the ball toggles the menu beside it. Dragging it shows the target at the bottom of the
 * screen, and releasing over the target removes the ball. Otherwise the ball snaps to the nearest
 * side edge, and three seconds later it tucks half off-screen unless a newer touch has come in.
 * Badge dots come from RedPointPresenter; a tapped dot clears and stores its version in AppConfig
 * so that version is not shown again. Construct the object first, then call show(), which needs a
 * logged-in user; broadcasts can toggle visibility in between.
 */
package com.tallerel.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallerel.framework.base.BaseBroadcastReceiver;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper.DrawableRes;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.diagnostics.ErrorReporter;
import com.tallerel.sdk.common.entity.RedPointInfo;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.presenter.RedPointPresenter;
import com.tallerel.sdk.presenter.RedPointPresenter.RedPointView;
import com.tallerel.sdk.ui.widget.RedPointImageView;

import java.util.List;

public class FloatWindow implements RedPointView{
	
	/**
	 * Static, so it is shared by every instance; isCurrentActivity compares against it and hide()
	 * sets it back to null.
	 */
	private static Activity activity;
	private WindowManager windowManager;
	private LayoutParams ballParams;
	private LayoutParams menuParams;
	private LayoutParams removeParams;
	private RedPointImageView floatBall;
	private View menuView;
	private LinearLayout removeArea;
	private ImageView removeIcon;
	private View firstMenuItem;
	private RedPointImageView firstRedPoint;
	private View secondMenuItem;
	private RedPointImageView secondRedPoint;
	private View thirdMenuItem;
	private RedPointImageView thirdRedPoint;
	private View fourthMenuItem;
	private RedPointImageView fourthRedPoint;
	/**
	 * True from show() until hide(). It keeps show() from adding the ball twice and makes
	 * setFloatVisible a no-op while the ball is not attached.
	 */
	private boolean initialized;
	/**
	 * Static copy of the last visibility applied while initialized, read through isFloatShowing
	 * without needing an instance.
	 */
	private static boolean floatShown;
	private boolean menuShown = false;
	/**
	 * The y of the last layout pushed through updateFloatLayout. switchMenu uses it to centre the
	 * menu on the ball. It stays 0 until the first touch, because show() attaches the ball with
	 * addView rather than through updateFloatLayout.
	 */
	private int lastY;
	/**
	 * Pixel distance a finger must travel from the down point before a touch counts as a drag; it
	 * is set from 10dp.
	 */
	private int touchSlop;
	/**
	 * Bumped on every ACTION_DOWN. An EdgeSnapTask carries the value from when it was scheduled,
	 * so any later touch makes that task do nothing.
	 */
	private int touchCounter;
	/**
	 * Screen width in [0] and height in [1]. It is filled in registerReceiver, which the
	 * constructor runs before show() can use it.
	 */
	private int[] screenSize;
	/**
	 * The module-31 entry from the last badge load, handed to the personal-centre page when the
	 * first item is clicked.
	 */
	private RedPointInfo redPointInfo;
	
	/**
	 * Order matters here: initWindowParams sets windowManager and touchSlop before anything else
	 * uses them, and registerReceiver loads screenSize. Nothing is attached to the window until
	 * show().
	 */
	public FloatWindow(Activity act){
		activity = act;
		initWindowParams();
		initViews();
		registerReceiver();
	}

	/**
	 * All three windows use the same flags and top-left gravity, so x and y are absolute pixels
	 * from the screen corner. NOT_FOCUSABLE and NOT_TOUCH_MODAL let the activity beneath keep its
	 * input. LAYOUT_NO_LIMITS allows the negative x that tucks the ball half off-screen.
	 */
	private void initWindowParams() {
		windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		ballParams = new LayoutParams();
		ballParams.type = LayoutParams.TYPE_APPLICATION;
		ballParams.format = PixelFormat.RGBA_8888;
		ballParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL 
				| LayoutParams.FLAG_NOT_FOCUSABLE 
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		ballParams.gravity = Gravity.LEFT | Gravity.TOP;
		ballParams.width = LayoutParams.WRAP_CONTENT;
		ballParams.height = LayoutParams.WRAP_CONTENT;
		menuParams = new LayoutParams();
		menuParams.type = LayoutParams.TYPE_APPLICATION;
		menuParams.format = PixelFormat.RGBA_8888;
		menuParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		menuParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Only the menu has a fixed width, 240dp; the ball and the removal target wrap their
		// content.
		menuParams.width = DeviceInfo.dip2px(240);
		menuParams.height = LayoutParams.WRAP_CONTENT;
		removeParams = new LayoutParams();
		removeParams.type = LayoutParams.TYPE_APPLICATION;
		removeParams.format = PixelFormat.RGBA_8888;
		removeParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		removeParams.gravity = Gravity.LEFT | Gravity.TOP;
		removeParams.width = LayoutParams.WRAP_CONTENT;
		removeParams.height = LayoutParams.WRAP_CONTENT;
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// On a density-3 screen this gives 30 px, so a finger must move more than 30 px on either
		// axis before a drag starts.
		touchSlop = (int)(10 * dm.density);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The ball and the other views are inflated without a parent because each one is later
		// attached as its own window.
		floatBall = (RedPointImageView) inflater.inflate(LayoutRes.xwViewFloatMenu, null);
		floatBall.setRedPointOffset(DeviceInfo.dip2px(20));
		menuView = inflater.inflate(LayoutRes.xwViewFloatItem, null);
		firstMenuItem = menuView.findViewById(IdRes.xwLayoutUserCenter);
		firstRedPoint = (RedPointImageView)menuView.findViewById(IdRes.xwUserCenter);
		secondMenuItem = menuView.findViewById(IdRes.xwLayoutGiftbag);
		secondRedPoint = (RedPointImageView)menuView.findViewById(IdRes.xwIvGiftbag);
		thirdMenuItem = menuView.findViewById(IdRes.xwLayoutKefuCenter);
		thirdRedPoint = (RedPointImageView)menuView.findViewById(IdRes.xwIvKefuCenter);
		fourthMenuItem = menuView.findViewById(IdRes.xwLayoutAnnouncement);
		fourthRedPoint = (RedPointImageView)menuView.findViewById(IdRes.xwIvAnnouncement);
		removeArea = (LinearLayout)inflater.inflate(LayoutRes.xwViewFloatRemove, null);
		removeIcon = (ImageView)removeArea.findViewById(IdRes.xwIvFloatRemove);
		firstRedPoint.setRedPointOffset(DeviceInfo.dip2px(10));
		secondRedPoint.setRedPointOffset(DeviceInfo.dip2px(10));
		thirdRedPoint.setRedPointOffset(DeviceInfo.dip2px(10));
		fourthRedPoint.setRedPointOffset(DeviceInfo.dip2px(10));
		// Each menu item opens its page and then calls switchMenu, which closes the menu because
		// items can only be tapped while it is shown. If the item's dot was showing, it is cleared
		// and its version saved so a reload with the same version keeps it hidden.
		firstMenuItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpHelper.openPersonalCenter(activity, redPointInfo);
				switchMenu();
				if(firstRedPoint.isShowRedPoint()){
					firstRedPoint.setShowRedPoint(false);
					AppConfig.getInstance().setUserCenterRedPointVersion(firstRedPoint.getRedPointVersion());
				}
				ErrorReporter.reportEvent(13);
			}
		});
		
		secondMenuItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpHelper.openMyGiftList(activity);
				switchMenu();
				if(secondRedPoint.isShowRedPoint()){
					secondRedPoint.setShowRedPoint(false);
					AppConfig.getInstance().setGiftRedPointVersion(secondRedPoint.getRedPointVersion());
				}
			}
		});
		
		thirdMenuItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpHelper.openServiceCenter(activity);
				switchMenu();
				if(thirdRedPoint.isShowRedPoint()){
					thirdRedPoint.setShowRedPoint(false);
					AppConfig.getInstance().setServiceRedPointVersion(thirdRedPoint.getRedPointVersion());
				}
				ErrorReporter.reportEvent(14);
			}
		});
		
		fourthMenuItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpHelper.openAnnouncementList(activity);
				switchMenu();
				if(fourthRedPoint.isShowRedPoint()){
					fourthRedPoint.setShowRedPoint(false);
					AppConfig.getInstance().setAnnouncementRedPointVersion(fourthRedPoint.getRedPointVersion());
				}
			}
		});
		
		// Measuring with UNSPECIFIED before the views are attached makes getMeasuredWidth/Height
		// usable for the position maths in show(), in the drag handling and in showRemoveArea.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		floatBall.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		removeArea.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Closes the open menu when the touch point falls outside the menu's visible rectangle.
		// The rectangle's left edge is pushed left by the ball's width, so touches in that strip
		// do not count as outside. Such a touch is consumed; any other touch is passed on.
		menuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isMenuShown()){
					int x = (int)event.getX();
					int y = (int)event.getY();
					Rect rect = new Rect();
					menuView.getGlobalVisibleRect(rect);
					rect.left = -floatBall.getWidth();
					if(!rect.contains(x, y)){
						switchMenu();
						return true;
					}
				}
				return false;
			}
		});
		floatBall.setOnTouchListener(new View.OnTouchListener() {
			private int lastDragX;
			private int lastDragY;
			private int downRawX;
			private int downRawY;
			private boolean dragging = false;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				// Each press makes any pending snap stale and pulls a tucked ball fully onto the
				// screen at its side. With width 1080 and a 120 px ball, x = -60 is at most 540,
				// so x becomes 0; x = 1020 becomes 960.
				case MotionEvent.ACTION_DOWN:
					touchCounter++;
					dragging = false;
					downRawX = (int)event.getRawX();
					downRawY = (int)event.getRawY();
					if(ballParams.x <= screenSize[0] / 2){
						ballParams.x = 0;
					}else{
						ballParams.x = screenSize[0] - floatBall.getMeasuredWidth();
					}
					updateFloatLayout(floatBall, ballParams);
					floatBall.setImageResource(DrawableRes.xwFloatMenuPressed);
					break;
				case MotionEvent.ACTION_MOVE:
					// A drag starts only once the finger passes touchSlop from the down point.
					// Below that, dragging is reset, so small jitter still ends as a tap.
					if(Math.abs(event.getRawX() - downRawX) > touchSlop
							|| Math.abs(event.getRawY() - downRawY) > touchSlop){
						dragging = true;
						showRemoveArea();
						if(isMenuShown()){
							switchMenu();
						}
						// Centres the ball on the finger, then clamps it between the left and
						// right edges and between the status bar and the bottom edge. For example,
						// rawX 30 with a 120 px ball gives -30, which is clamped to 0.
						int x = (int)event.getRawX() - floatBall.getMeasuredWidth() / 2;
						int y = (int)event.getRawY() - floatBall.getMeasuredHeight() / 2;
						if(x < 0) x = 0;
						if(x > screenSize[0] - floatBall.getMeasuredWidth()) 
							x = screenSize[0] - floatBall.getMeasuredWidth();
						int statusBarHeight = QqUtil.getStatusBarHeight(activity);
						if(y < statusBarHeight) y = statusBarHeight;
						if(y > screenSize[1] - floatBall.getMeasuredHeight()) 
							y = screenSize[1] - floatBall.getMeasuredHeight();
						lastDragX = x;
						ballParams.x = x;
						lastDragY = y;
						ballParams.y = y;
						updateFloatLayout(floatBall, ballParams);
						// Drag moves are consumed. Every other event returns false below.
						return true;
					}else{
						dragging = false;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release without a drag toggles the menu. After a drag, hideRemoveArea may
					// remove the whole ball; if it does, the following updateFloatLayout call
					// fails quietly because that method swallows the exception. Otherwise the ball
					// snaps to whichever side lastDragX was nearer to.
					if(!dragging){
						switchMenu();
					}else{
						dragging = false;
						hideRemoveArea();
						if(lastDragX <= screenSize[0] / 2){
							ballParams.x = 0;
							updateFloatLayout(floatBall, ballParams);
						}else{
							ballParams.x = screenSize[0] - floatBall.getMeasuredWidth();
							updateFloatLayout(floatBall, ballParams);
						}
					}
					// Schedules the half-tuck for 3000 ms later, tagged with the current press
					// count.
					CallbackDispatcher.runOnMainThreadDelayed(new EdgeSnapTask(touchCounter), 3000);
					floatBall.setImageResource(DrawableRes.xwFloatMenu);
					break;
				case MotionEvent.ACTION_CANCEL:
					floatBall.setImageResource(DrawableRes.xwFloatMenu);
					break;
				}
				return false;
			}
		});
	}
	
	// Tucks the ball half off the screen edge, unless the menu is open or a newer touch has happened since.
    private class EdgeSnapTask implements Runnable{
    	/**
    	 * Press count captured when the task was scheduled; run() compares it against
    	 * touchCounter.
    	 */
    	private int counter;
    	public EdgeSnapTask(int c){
    		counter = c;
    	}
		@Override
		public void run() {
			if(isMenuShown() || counter != touchCounter) {
				return;
			}
			// Hides half the ball past the nearer edge. With a 120 px ball on a 1080 px screen, x
			// becomes -60 on the left or 1020 on the right.
			if(ballParams.x <= screenSize[0] / 2){
				ballParams.x = -floatBall.getMeasuredWidth() / 2;
			}else{
				ballParams.x = screenSize[0] - floatBall.getMeasuredWidth() / 2;
			}
			updateFloatLayout(floatBall, ballParams);
		}
    	
    }
    
    /**
     * Any exception from updateViewLayout, such as the one for a view that is not attached, is
     * ignored. lastY is still recorded from lp, even when the update failed.
     */
    private void updateFloatLayout(View v, LayoutParams lp){
    	try{
    		windowManager.updateViewLayout(v, lp);
    	}catch(Exception e){
    		
    	}
    	lastY = lp.y;
    }
    
	private void registerReceiver() {
		// Loads screenSize here, so this call must run before show() or any touch handling.
		screenSize = DeviceInfo.getScreenSize();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tallerel.sdk.SHOW_FLOAT_VIEW");
		filter.addAction("com.tallerel.sdk.HIDE_FLOAT_VIEW");
		// Show and hide broadcasts only switch visibility, and only while the ball is attached;
		// they never add or remove windows.
		BaseBroadcastReceiver receiver = new BaseBroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if("com.tallerel.sdk.SHOW_FLOAT_VIEW".equals(action)){
					setFloatVisible(true);
				}else if("com.tallerel.sdk.HIDE_FLOAT_VIEW".equals(action)){
					setFloatVisible(false);
				}
			}
		};
		BroadcastUtil.registerMultiReceiver(receiver, filter);
	}
	
	/**
	 * Returns without doing anything unless a user is logged in. Resetting the removed state to 0
	 * re-arms the one-time toast in hideRemoveArea. Only the ball window is added here; the menu
	 * is added lazily by showMenu.
	 */
	public void show(){
		if(UserAccessor.isLoggedIn()){
			AppConfig.getInstance().setFloatRemovedState(0);
		}else{
			return;
		}
		if(!initialized){
			initialized = true;
			// Initial position is tucked half off the left edge and vertically centred. For
			// example, a 1920 px height and a 120 px ball give y = 900. The menu starts 55dp from
			// the left and also vertically centred.
			ballParams.x = -floatBall.getMeasuredWidth() / 2;
			ballParams.y = (screenSize[1] - floatBall.getMeasuredHeight()) / 2;
			menuParams.x = DeviceInfo.dip2px(55);
			menuParams.y = (screenSize[1] - menuView.getMeasuredHeight()) / 2;
			windowManager.addView(floatBall, ballParams);
			setFloatVisible(true);
			new RedPointPresenter(this).loadRedPoints("1");
		}
	}
	
	/**
	 * Detaches the ball and any open menu, and clears the static activity so isCurrentActivity
	 * returns false. Because initialized becomes false, a later show() can add the ball again.
	 */
	public void hide(){
		if(initialized){
			initialized = false;
			windowManager.removeView(floatBall);
			if(isMenuShown()){
				hideMenu();
			}
			floatShown = false;
			activity = null;
		}
	}
	
	/**
	 * Visibility is changed on the view rather than by removing the window, so the ball keeps its
	 * position. Hiding also detaches an open menu.
	 */
	public void setFloatVisible(boolean b){
		if(initialized){
			if(b){
				floatBall.setVisibility(View.VISIBLE);
			}else{
				floatBall.setVisibility(View.GONE);
				if(isMenuShown()){
					hideMenu();
				}
			}
			floatShown = b;
		}
	}
	
	public static boolean isFloatShowing(){
		return floatShown;
	}
	
	private boolean isMenuShown(){
		return menuShown;
	}
	
	/**
	 * Every toggle clears the ball's dot. Opening attaches the menu and remeasures it, clamps the
	 * ball so a menu centred on it fits between the status bar and the bottom edge, and then
	 * centres the menu on the ball.
	 */
	private void switchMenu(){
		if(floatBall.isShowRedPoint()){
			floatBall.setShowRedPoint(false);
		}
		if(isMenuShown()){
			hideMenu();
		}else{
			showMenu();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
			        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Worked example: a 1920 px height, a 600 px menu and a 120 px ball give max = 1920 -
			// 300 - 60 = 1560. A ball at y 1700 moves up to 1560, and the menu then gets y = 1560
			// - 300 + 60 = 1320, so its bottom lands at 1920.
			int max = screenSize[1] - menuView.getMeasuredHeight()/2 - floatBall.getMeasuredHeight()/2;
			if(lastY > max){
				ballParams.y = max;
				updateFloatLayout(floatBall, ballParams);
			}
			// Lower bound: with a 60 px status bar and the sizes above, min = 60 + (300 - 60) =
			// 300, which keeps the menu's top below the status bar.
			int min = QqUtil.getStatusBarHeight(activity) 
					+ (menuView.getMeasuredHeight()/2 - floatBall.getMeasuredHeight()/2);
			if(lastY < min){
				ballParams.y = min;
				updateFloatLayout(floatBall, ballParams);
			}
			// If lastY is still 0, the menu keeps the y it was given in show().
			if(lastY > 0){
				menuParams.y = lastY - menuView.getMeasuredHeight()/2 + floatBall.getMeasuredHeight()/2;
				windowManager.updateViewLayout(menuView, menuParams);
			}
			ErrorReporter.reportEvent(11);
		}
	}
	
	/**
	 * The menuShown flag pairs every addView with exactly one removeView, so repeated calls
	 * neither attach twice nor remove a view that is not attached.
	 */
	private void showMenu(){
		if(!menuShown){
			windowManager.addView(menuView, menuParams);
			menuView.setVisibility(View.VISIBLE);
			menuShown = true;
		}
	}
	
	private void hideMenu(){
		if(menuShown){
			windowManager.removeView(menuView);
			menuView.setVisibility(View.GONE);
			menuShown = false;
		}
	}

	/**
	 * A null or empty list changes nothing. For module ids 31 to 34, an entry with status 1 whose
	 * version differs from the one stored in AppConfig shows the dot of the matching menu item and
	 * remembers that version. If any item dot is shown, the ball's dot is shown too.
	 */
	@Override
	public void onRedPointsLoaded(List<RedPointInfo> pis) {
		if(pis != null && pis.size() > 0){
			boolean needShowRedpoint = false;
			for(RedPointInfo rpi : pis){
				int moduleId = rpi.getModuleId();
				int status = rpi.getStatus();
				String redPointVersion = rpi.getVersion();
				if(moduleId == 31){
					redPointInfo= rpi;
					if(status == 1 && !AppConfig.getInstance().getUserCenterRedPointVersion().equals(redPointVersion)){
						firstRedPoint.setRedPointVersion(redPointVersion);
						firstRedPoint.setShowRedPoint(true);
						needShowRedpoint = true;
					}
				}else if(moduleId == 32){
					if(status == 1 && !AppConfig.getInstance().getGiftRedPointVersion().equals(redPointVersion)){
						secondRedPoint.setRedPointVersion(redPointVersion);
						secondRedPoint.setShowRedPoint(true);
						needShowRedpoint = true;						
					}
				}else if(moduleId == 33){
					if(status == 1 && !AppConfig.getInstance().getServiceRedPointVersion().equals(redPointVersion)){
						thirdRedPoint.setRedPointVersion(redPointVersion);
						thirdRedPoint.setShowRedPoint(true);
						needShowRedpoint = true;
					}
				}else if(moduleId == 34){
					if(status == 1 && !AppConfig.getInstance().getAnnouncementRedPointVersion().equals(redPointVersion)){
						fourthRedPoint.setRedPointVersion(redPointVersion);
						fourthRedPoint.setShowRedPoint(true);
						needShowRedpoint = true;
					}
				}
			}
			if(needShowRedpoint){
				floatBall.setShowRedPoint(true);
			}
			// Re-lays out an open menu so newly shown dots are drawn straight away.
			if(isMenuShown()){
				windowManager.updateViewLayout(menuView, menuParams);
			}
		}
	}
	
	/**
	 * Compares by identity against the static activity, so it returns false before construction
	 * and after hide().
	 */
	public static boolean isCurrentActivity(Activity a){
		if(activity != null && activity == a){
			return true;
		}
		return false;
	}

	/**
	 * The view's visibility doubles as its attached flag: GONE means it is not in the window
	 * manager, so it is added once per drag. It sits at the bottom centre; a 1080 px width and a
	 * 300 px target give x = 390. The icon switches to its pressed image while the ball overlaps
	 * it.
	 */
	private void showRemoveArea(){
		if(removeArea.getVisibility() == View.GONE){
			removeParams.x = (screenSize[0] - removeArea.getMeasuredWidth()) / 2;
			removeParams.y = screenSize[1] - removeArea.getMeasuredHeight();
			windowManager.addView(removeArea, removeParams);
			removeArea.setVisibility(View.VISIBLE);
		}
		if(isBallOverRemoveArea()){
			removeIcon.setImageResource(DrawableRes.xwFloatRemovePressed);
		}else{
			removeIcon.setImageResource(DrawableRes.xwFloatRemoveNormal);
		}
	}
	
	/**
	 * Runs on a drag release. If the ball is over the target, the ball is removed, and the toast
	 * appears only on the first removal since show() reset the state to 0. The target itself is
	 * detached whenever it is visible.
	 */
	private void hideRemoveArea(){
		if(isBallOverRemoveArea()){
			hide();
			if(AppConfig.getInstance().getFloatRemovedState() == 0){
				AppConfig.getInstance().setFloatRemovedState(1);
				ToastUtil.show("下次启动游戏可重新显示浮标");
			}
		}
		if(removeArea.getVisibility() == View.VISIBLE){
			windowManager.removeView(removeArea);
			removeArea.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Compares on-screen bounding boxes of the ball and the target. Edges that just touch count as
	 * overlap, since only strict gaps return false. For example, a ball ending at x 400 and a
	 * target starting at x 400 overlap.
	 */
	private boolean isBallOverRemoveArea(){
		int[] positionBall = new int[2];
		floatBall.getLocationOnScreen(positionBall);
		int[] positionRemove = new int[2];
		removeArea.getLocationOnScreen(positionRemove);
		
		int ballLeft = positionBall[0];
		int ballTop = positionBall[1];
		int ballRight = ballLeft + floatBall.getMeasuredWidth();
		int ballBottom = ballTop + floatBall.getMeasuredHeight();
		
		int removeLeft = positionRemove[0];
		int removeTop = positionRemove[1];
		int removeRight = removeLeft + removeArea.getMeasuredWidth();
		int removeBottom = removeTop + removeArea.getMeasuredHeight();
		
		if(ballRight < removeLeft || ballLeft > removeRight 
				|| ballBottom < removeTop || ballTop > removeBottom){
			return false;
		}else{
			return true;
		}
	}
}
