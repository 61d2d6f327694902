/*
 * Rotates an Activity between portrait and landscape as the device's physical tilt changes, using
 * an OrientationEventListener that reports nothing until enable() is called. toggle() sets the
 * switch flag that gates every rotation and seeds the isLandscape flag, which the listener then
 * flips as it sees each pose.
 */
package com.mitevex.train.sdjt.uitl;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 *  Sensor方向监听
 */
public class PolyvSensorHelper{
	//Sensor方向监听对象
	private OrientationEventListener eventListener;
	//判断屏幕是否处于横向状态变量
	private boolean isLandscape;
	//旋转开关
	private boolean switchFlag;

	public PolyvSensorHelper(Activity activity) {
		// A weak reference lets the Activity be garbage-collected while the listener lives; the
		// callback then does nothing.
		final WeakReference<Activity> wr_activity = new WeakReference<Activity>(activity);
		eventListener = new OrientationEventListener(activity.getApplicationContext()) {
			@Override
			public void onOrientationChanged(int orientation) {
				Activity currentActivity = wr_activity.get();
				if (currentActivity != null) {
					boolean isPortrait = PolyvScreenUtils.isPortrait(currentActivity);
					// Angles within 10 degrees of 0/360 or of 180 count as upright or upside down;
					// -1 (device lying flat) is excluded, and angles in neither band change
					// nothing.
					if ((orientation > -1 && orientation<= 10) || orientation >= 350 || (orientation <= 190 && orientation >= 170)) {
						if (!isPortrait && switchFlag && !isLandscape) {
							PolyvScreenUtils.setPortrait(currentActivity);
						}
						if (isPortrait && !isLandscape) {
							// Being held upright while the screen is portrait sets the flag, so a
							// later sideways tilt can rotate to landscape; the sideways branch
							// resets it the same way.
							isLandscape = !isLandscape;
						}
					} else if ((orientation <= 100 && orientation >= 80) || (orientation <= 280 && orientation >= 260)) {
						if (isPortrait && switchFlag && isLandscape) {
							PolyvScreenUtils.setLandscape(currentActivity);
						}
						if (!isPortrait && isLandscape) {
							isLandscape = !isLandscape;
						}
					}
				}
			}
		};
	}
	/**
	 * 启用
	 */
	public void enable() {
		eventListener.enable();
	}
	/**
	 * 禁用
	 */
	public void disable() {
		eventListener.disable();
	}
	/**
	 * 切换开关与是否横屏
	 */
	public void toggle(final boolean switchFlag, final boolean isLandscape) {
		this.switchFlag = switchFlag;
		this.isLandscape = isLandscape;
	}

}
