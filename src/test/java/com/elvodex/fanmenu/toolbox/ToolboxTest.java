/*
 * Robolectric tests that drive the toolbox controls through bind and run against shadowed system
 * services. Each test checks the resulting device state, the icon resource in the shared
 * FanMenuItem, the title and the latest toast. The icon and assertShows helpers read the item's
 * children by position, so they depend on FanMenuItem adding the ImageView first and the TextView
 * second.
 */
package com.elvodex.fanmenu.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvodex.fanmenu.activitys.FanMenuSettingActivity;
import com.elvodex.fanmenu.activitys.ScreenShotActivity;
import com.raldenex.monetize.R;
import com.raldenex.util.torch.TorchPanel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a fresh test instance per test method, so each test binds a new item.
	 */
	private final FanMenuItem item = new FanMenuItem(app);

	private int icon() {
		// getCreatedFromResId gives the drawable resource the icon came from, and that id is what
		// the assertions compare.
		return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	private void assertShows(int iconId, int titleId, int toastId) {
		assertEquals(iconId, icon());
		assertEquals(app.getString(titleId), ((TextView) item.getChildAt(1)).getText().toString());
		assertEquals(app.getString(toastId), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioModeCyclesSilentVibrateNormal() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starting from normal fixes the cycle that follows: silent, vibrate, normal, then silent
		// again on the fourth run.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		AudioModeToggle toggle = AudioModeToggle.getInstance(app);
		toggle.bind(app, item);
		assertEquals(R.drawable.fan_item_icon_audio_2, icon());
		// Binding sets the starting icon without showing any toast.
		assertEquals(0, ShadowToast.shownToastCount());

		toggle.run(app);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertShows(R.drawable.fan_item_icon_audio_3, R.string.fan_menu_toolbox_audio_silent, R.string.fan_menu_toolbox_audio_silent_toast);
		toggle.run(app);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertShows(R.drawable.fan_item_icon_audio_1, R.string.fan_menu_toolbox_audio_vibrate, R.string.fan_menu_toolbox_audio_vibrate_toast);
		toggle.run(app);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertShows(R.drawable.fan_item_icon_audio_2, R.string.fan_menu_toolbox_audio_normal, R.string.fan_menu_toolbox_audio_normal_toast);
		toggle.run(app);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void bluetoothTurnsOnThenOff() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter starts disabled, so the first run must turn it on.
		adapter.disable();
		BluetoothToggle toggle = BluetoothToggle.getInstance(app);
		toggle.bind(app, item);
		assertEquals(R.drawable.fan_item_icon_bluetooth_off, icon());

		toggle.run(app);
		assertTrue(adapter.isEnabled());
		assertEquals(R.drawable.fan_item_icon_bluetooth_on, icon());
		assertEquals(app.getString(R.string.fan_menu_toolbox_bluetooth_on), ShadowToast.getTextOfLatestToast());
		toggle.run(app);
		assertFalse(adapter.isEnabled());
		assertEquals(R.drawable.fan_item_icon_bluetooth_off, icon());
		assertEquals(app.getString(R.string.fan_menu_toolbox_bluetooth_off), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bluetoothShowsOffAndDoesNothingWithoutAdapter() throws Exception {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// The toggle keeps a static instance. Clearing it before the test makes getInstance build
		// one that sees unsupported Bluetooth, and clearing it in finally stops later tests from
		// reusing that instance.
		Field instance = BluetoothToggle.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		try {
			BluetoothToggle toggle = BluetoothToggle.getInstance(app);
			toggle.bind(app, item);
			toggle.run(app);
			assertEquals(R.drawable.fan_item_icon_bluetooth_off, icon());
		} finally {
			instance.set(null, null);
		}
	}

	@Test
	public void calculatorLaunchesInstalledPackage() {
		PackageInfo info = new PackageInfo();
		info.packageName = "org.example.calculator";
		// Installs a package with a MAIN/LAUNCHER activity so the calculator lookup has something
		// to start.
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

		assertTrue(CalculatorLauncher.getInstance(app).run(app));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which
		// this assertion checks.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void mobileDataShowsStateReadBackWhenHiddenCallsAreAbsent() {
		MobileDataToggle toggle = MobileDataToggle.getInstance(app);
		toggle.bind(app, item);
		toggle.run(app);
		// Neither hidden setter exists on SDK 35, so the state read back stays off, without a toast.
		assertEquals(R.drawable.fan_item_icon_data_off, icon());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void screenshotOpensCaptureActivityThatAsksForCapture() {
		assertTrue(ScreenshotToggle.getInstance(app).run(app));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenShotActivity.class.getName(), started.getComponent().getClassName());

		// setup runs onCreate, which requests the capture intent through startActivityForResult.
		ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class, started).setup().get();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.systemui", capture.getComponent().getPackageName());
		// RESULT_CANCELED with null data leaves projection null, so the activity finishes without
		// capturing.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsOpensSettingScreen() {
		assertTrue(SettingsToggle.getInstance(app).run(app));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FanMenuSettingActivity.class.getName(), started.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(FanMenuSettingActivity.class, started).setup().get();
		// The setting screen's title is the only thing it shows, so the title is what this test
		// checks.
		assertEquals(app.getString(R.string.fan_menu_settings), activity.getTitle().toString());
	}

	@Test
	public void torchFollowsAttachedPanel() throws Exception {
		CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		// A single camera "0" with a flash, so setTorch picks that id.
		shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(cameras).addCamera("0", characteristics);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		TorchPanel panel = new TorchPanel(activity);
		// Adding the panel to the activity's attached root runs onAttachedToWindow, which
		// registers it in FanMenuPanels for the toggle to find.
		root.addView(panel);

		TorchToggle toggle = TorchToggle.getInstance(app);
		toggle.bind(app, item);
		toggle.run(app);
		assertTrue(panel.isOn());
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		assertEquals(R.drawable.fan_item_icon_lightbulb_on, icon());
		// A second run turns the torch off through the same panel and switches the icon back.
		toggle.run(app);
		assertFalse(shadowOf(cameras).getTorchMode("0"));
		assertEquals(R.drawable.fan_item_icon_lightbulb_off, icon());

		// Turns the torch on again, then removes the panel, whose onDetachedFromWindow switches
		// the torch off and unregisters it.
		toggle.run(app);
		root.removeView(panel);
		assertFalse(shadowOf(cameras).getTorchMode("0"));
		// The icon shows off after the detach, the state the last assertion before it also showed.
		assertEquals(R.drawable.fan_item_icon_lightbulb_off, icon());
		toggle.run(app);
		// The detached panel was unregistered, and running the toggle afterwards does not register
		// a panel again.
		assertNull(com.elvodex.fanmenu.view.panel.FanMenuPanels.getTorchPanel());
	}
}
