/*
 * Drives MainActivity under Robolectric and checks its mantra list, player controls, track
 * wrapping and repeat, ringtone and alarm setting, rate and share intents, ad timing and exit
 * dialog. setUp gives every track's resource URI a fixed length before the activity is built, so
 * the shadow players can prepare with known durations. It also records each MediaPlayer created.
 * Time moves only through idle, which runs the main looper's due tasks, so progress updates, track
 * completion and the ad loop happen only when a test idles past their delay.
 */
package com.SELTETIX.hindumantrasangrah;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Must equal the application package, because the URIs and store links built from it are
	 * compared with those the activity produces.
	 */
	static final String PKG = "com.SELTETIX.hindumantrasangrah";
	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * Filled in creation order; the activity makes a new player for each track it starts, so the
	 * last entry is the current one.
	 */
	List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp()
	{
		// Track i lasts 125.5 s plus i s.
		for(int i = 0; i < MainActivity.prgmSongs.length; i++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PKG + "/" + MainActivity.prgmSongs[i]),
					new ShadowMediaPlayer.MediaInfo(125500 + 1000 * i, 0));
		// Registered before the activity is built, because setup already starts track 0.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// setup() runs create, start and resume, so every test begins with track 0 playing.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	MediaPlayer player()
	{
		// Throws if no player was ever created.
		return players.get(players.size() - 1);
	}

	/** Asserts that the newest player plays track i and that the text shown is its own. */
	void assertPlaying(int i)
	{
		assertEquals(MainActivity.prgmSongs[i], shadowOf(player()).getSourceResId());
		assertTrue(player().isPlaying());
		assertEquals(MainActivity.prmDescription[i], text(R.id.txtDesc));
	}

	String text(int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	void click(int id)
	{
		activity.findViewById(id).performClick();
		// Runs the tasks that are already due, so work posted by the click handler is done before
		// the test asserts.
		idle(0);
	}

	int visibility(int id)
	{
		return activity.findViewById(id).getVisibility();
	}

	void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startShowsHeaderListAndPlaysFirstTrack()
	{
		// The ad stub logs each call under this tag; startup logs the splash first, then init with
		// the app id.
		List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("StartAppStandIn");
		assertEquals("showSplash", ads.get(0).msg);
		assertEquals("init YOUR_STARTAPP_APP_ID", ads.get(1).msg);
		TextView header = (TextView)activity.findViewById(R.id.textView1);
		assertEquals("font/Sansation-Bold.ttf",
				((ShadowLegacyTypeface)Shadow.extract(header.getTypeface())).getFontDescription().getFamilyName());
		ListView lv = (ListView)activity.findViewById(R.id.listView);
		assertEquals(19, lv.getAdapter().getCount());
		// A null convertView forces a fresh inflation of the last of the 19 rows.
		View row = lv.getAdapter().getView(18, null, lv);
		assertEquals("Surya Namaskar Mantra", ((TextView)row.findViewById(R.id.textView1)).getText().toString());
		assertEquals(R.drawable.suryadev, shadowOf(((ImageView)row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertPlaying(0);
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void pickPlaysThatTrackAndStopsTheOld()
	{
		MediaPlayer old = player();
		ListView lv = (ListView)activity.findViewById(R.id.listView);
		lv.performItemClick(null, 4, 4);
		// The replaced player is released, not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		assertPlaying(4);
	}

	@Test
	public void pauseAndPlaySwapButtons()
	{
		click(R.id.media_pause);
		assertFalse(player().isPlaying());
		assertEquals(View.GONE, visibility(R.id.media_pause));
		assertEquals(View.VISIBLE, visibility(R.id.media_play));
		click(R.id.media_play);
		assertTrue(player().isPlaying());
		assertEquals(View.VISIBLE, visibility(R.id.media_pause));
		assertEquals(View.GONE, visibility(R.id.media_play));
	}

	@Test
	public void forwardAndRewindJumpTwoSecondsInsideTheTrack()
	{
		SeekBar seekbar = (SeekBar)activity.findViewById(R.id.seekBar);
		// At position 0 rewind leaves the position unchanged. After 3 s, forward and rewind each
		// move exactly 2000 ms from the position the seekbar shows.
		int at = player().getCurrentPosition();
		click(R.id.btnrewind);
		assertEquals(at, player().getCurrentPosition());
		idle(3000);
		int shown = seekbar.getProgress();
		click(R.id.btnforward);
		assertEquals(shown + 2000, player().getCurrentPosition());
		click(R.id.btnrewind);
		assertEquals(shown, player().getCurrentPosition());
		// This brings track 0 to about 125 s of its 125.5 s, under 2 s from the end, so forward
		// leaves the position unchanged too.
		idle(122000);
		at = player().getCurrentPosition();
		click(R.id.btnforward);
		assertEquals(at, player().getCurrentPosition());
	}

	@Test
	public void nextAndPrevWrap()
	{
		// From track 0, prev wraps to the last track, 18, and next from 18 wraps back to 0.
		click(R.id.btnprev);
		assertPlaying(18);
		click(R.id.btnnext);
		assertPlaying(0);
		click(R.id.btnnext);
		assertPlaying(1);
	}

	@Test
	public void repeatReplaysTheTrackElseTheNextPlays()
	{
		click(R.id.btnrepeat);
		assertEquals(View.GONE, visibility(R.id.btnrepeat));
		assertEquals(View.VISIBLE, visibility(R.id.btnrepeatone));
		MediaPlayer first = player();
		// Just past track 0's 125.5 s, so completion with repeat on starts a new player on the
		// same track.
		idle(125600);
		assertNotSame(first, player());
		assertPlaying(0);
		click(R.id.btnrepeatone);
		assertEquals(View.VISIBLE, visibility(R.id.btnrepeat));
		assertEquals(View.GONE, visibility(R.id.btnrepeatone));
		// With repeat off, track 18 lasts 125.5 + 18 = 143.5 s; idling 143.6 s passes its end, and
		// the next track wraps to 0.
		click(R.id.btnprev);
		idle(143600);
		assertPlaying(0);
	}

	@Test
	public void progressFollowsThePosition()
	{
		idle(1000);
		// Progress is kept in milliseconds, matching the player position.
		assertEquals(1000, ((SeekBar)activity.findViewById(R.id.seekBar)).getProgress());
		assertEquals("Gayatri Mantra(2 min, 4 sec)", text(R.id.songDuration));
	}

	@Test
	public void ringtoneAndAlarmTakeThePlayingTrack()
	{
		click(R.id.btnnext);
		// After next, track 1 is playing; the expected URI is built from its raw resource id.
		String uri = "android.resource://" + PKG + "/raw/" + MainActivity.prgmSongs[1];
		click(R.id.imgringtone);
		assertEquals(uri, String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)));
		assertEquals("Ringtone set Successfully... !", ShadowToast.getTextOfLatestToast());
		click(R.id.imgalarm);
		assertEquals(uri, String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM)));
		assertEquals("Alarm tone set Successfully... !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateAndShareOpenTheStoreLink()
	{
		String link = "https://play.google.com/store/apps/details?id=" + PKG;
		click(R.id.btnrate);
		// Started intents are returned one at a time in order, so the rate intent comes first and
		// the chooser second.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(link, rate.getDataString());
		click(R.id.btnshare);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndShareToastWhenNothingOpensThem()
	{
		// Makes startActivity throw when no activity resolves the intent, so the activity falls
		// back to its error toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.btnrate);
		assertEquals("Something went wrong in memory !", ShadowToast.getTextOfLatestToast());
		// Cleared so the second assertion cannot pass on the toast left by the rate click.
		ShadowToast.reset();
		click(R.id.btnshare);
		assertEquals("Something went wrong in memory !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adShowsEvery200Seconds()
	{
		// At 199 s only the two startup entries exist; the ad shows at 200 s, followed by a
		// reload.
		idle(199000);
		assertEquals(2, ShadowLog.getLogsForTag("StartAppStandIn").size());
		idle(1000);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StartAppStandIn");
		assertEquals("showAd", logs.get(2).msg);
		assertEquals("loadAd", logs.get(3).msg);
		// Once the activity is gone, neither loop runs on and its player is released.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
		idle(0);
		// Zero means no task is left on the main looper, so neither repeating loop posted itself
		// again after destroy.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void backAsksBeforeLeavingAndNoStays()
	{
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals("Do You want to Exit the Application?", shadowOf(dialog).getTitle().toString());
		// The negative button closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
