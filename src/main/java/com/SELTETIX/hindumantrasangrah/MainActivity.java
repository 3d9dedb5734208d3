/*
 * Plays a fixed list of mantra audio tracks in one activity, showing each one's title, image and
 * text from four static arrays that share one index. Tapping a list row, Next, Prev or reaching
 * the end of a track all lead to initializeViews, which releases the old MediaPlayer, starts the
 * chosen raw resource and restarts a 100 ms runnable that moves the seek bar and the
 * remaining-time label. CurrentSong is the shared state read by the ringtone and alarm buttons and
 * by the completion listener, and isrepeat decides whether the end of a track moves on or replays.
 * A second handler shows StartApp ads on a timer, and onDestroy cancels both handlers before
 * releasing the player.
 */
package com.SELTETIX.hindumantrasangrah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity
{
	private StartAppAd startAppAd = new StartAppAd(this);
	ImageButton imgbtnringtone;
	ImageButton imgbtnalarm;
	ImageButton imgrepeat;
	ImageButton imgrepeatone;
	Boolean	isrepeat=false;
	String strPackageName="com.SELTETIX.hindumantrasangrah";
	Context context;
	/**
	 * Row images for the list. Entry i pairs with prgmNameList[i], prmDescription[i] and
	 * prgmSongs[i], so all four arrays must keep the same length (19) and the same order.
	 */
	public static int[] prgmImages={
			R.drawable.ombhurbhuwa,
			R.drawable.mrityunjaya,
			R.drawable.shivji,
			R.drawable.ganeshji,
			R.drawable.lakshmiji,
			R.drawable.waheguru,
			R.drawable.vishnu,
			R.drawable.ganeshji,
			R.drawable.sairam,
			R.drawable.saraswatimata,
			R.drawable.ganeshji,
			R.drawable.om,
			R.drawable.mahakali,
			R.drawable.hanumanramji ,
			R.drawable.kalabhairava,
			R.drawable.lakshmimata,
			R.drawable.kuberji,
			R.drawable.shanidev,
			R.drawable.suryadev,

			};
	// Songs list
	public static String[] prgmNameList = {
		"Gayatri Mantra",
		"Maha Mitrunjay Mantra",
		"Shiv Ji",
		
		"Vakratund Mahakaye",
		"Lakshami Ji",
		"Wahe Guru",
		"Vishnu Ji",
		"Ganggadpataye Namo Namah",
		"Sai Baba",
		"Saraswati Mata",
		"Vighneshwararay",
		"OM",
		"MahaKali Mantra",
		"Hanuman Ji Mantra",
		"Kala Bhairava Ashtakam Mantra",
		"Lakshmi Mata Mantra",
		"Kuber Mantra",
		"Shanidev Mantra",
		"Surya Namaskar Mantra"
	};
	public static String[] prmDescription={"ॐ भूर्भुवः स्वः \nतत्सवितुर्वरेण्यं । \nभर्गो देवस्य धीमहि \nधियो यो नः प्रचोदयात् ॥\n" +
							"Om Bhuur-Bhuvah Svah \n Tat-Savitur-Varennyam |\n Bhargo Devasya Dhiimahi \nDhiyo Yo Nah Pracodayaat ||\n",
					"ॐ त्र्यम्बकं यजामहे सुगन्धिं पुष्टिवर्धनम्  \nउर्वारुकमिव बन्धनान् मृत्योर्मुक्षीय मामृतात्॥ \nOm Tryambakam Yajamahe Sugandhim Pushti-Vardhanam \nUrvarukamiva Bandhanan Mrityormukshiya Mamritat॥",
					"ॐ नमः शिवाय \nOm namah shivay ",
					"श्री वक्रतुण्ड महाकाय सूर्य कोटी समप्रभा   \nनिर्विघ्नं कुरु मे देव सर्व-कार्येशु सर्वदा॥ \nShree Vakratunda Mahakaya Suryakoti Samaprabha  \nNirvighnam Kuru Me Deva Sarva-Kaaryeshu Sarvada॥",
					"ओम महालक्ष्म्यै च \nविद्महे विष्णु पत्न्यै च \nधीमहि तन्नो लक्ष्मीहि  \nप्रचोदयात \nOm Mahalakshmyai cha \nVidmahe Vishnu patnyai cha \nDhimahi tanno lakshmihi  \nPrachodayat",
					"Ik onkaar sat naam kartaa purakh nirbh-a-o nirvair\n akaal moorat ajoonee saibhn gur parsaad jap. \nAad sach jugaad sach. \nHai bhee sach naanak hosee bhee sach. \nSochai soch naa hov-a-ee jay sochee lakh vaar. \n" +
							"Chupai chup naa hov-a-ee jay laa-i rahaa liv taar. \nBhukhi-aa bhukh naa utree jay bannaa puree-aa bhaar. \nSehas si-aanpaa lakh hoh taa ik naa chalai naal. \nKiv sachi-aaraa ho-ee-ai kiv koorhai tutai paal. " +
							"\nHukam rajaa-ee chalnaa naanak likhi-aa naal.",
					"गुरुर्ब्रह्मा गुरुर्विष्णुर्गुरुर्देवो महेश्वरः । \n" +
							"गुरुरेव परं ब्रह्म तस्मै श्रीगुरवे नमः \nGurur Brahma Gurur Vishnu \nGurur Devo Mahesh Varah \nGuru Shakshat Para Brahma " +
							"\nTasmai Shri Guruve Namah",
					"Om Gan Ganapataye Namo Namah \nओम गण गणपतये नमो नमः",
					"Om Sai namo namah sri Sai namo namah \nJaya jaya Sai namo namah sadguru Sai namo namah \nOm Sai namo namah sri Sai namo namah \nJaya jaya Sai namo namah sadguru Sai namo namah" ,
					" ओम श्रीम ह्रीं सरस्वत्यै नमः  \nOm Shreem Hreem Saraswatyai Namaha ",
					"विघ्नेश्वराय वरदाय सुरप्रियाय, लम्बोदराय सकलाय जगद्धिताय! \n" +
							"नागाननाय श्रुतियज्ञविभूषिताय, गौरीसुताय गणनाथ नमो नमस्ते!!",
					"ॐ Om",
					"Om Aim Hreem Kleem Chamundayei Vicche",
					"ॐ अईम भ्रीम हनुमते,\n श्री राम दूताय नम:\nAum aeem bhreem hanumate,\nshree ram dootaaya namaha.",
					"देवराजसेव्यमानपावनांघ्रिपङ्कजं\n" +
							"व्यालयज्ञसूत्रमिन्दुशेखरं कृपाकरम् ।\n" +
							"नारदादियोगिवृन्दवन्दितं दिगंबरं\n" +
							"काशिकापुराधिनाथकालभैरवं भजे ॥१॥\n" +
							"Deva-Raaja-Sevyamaana-Paavana-Angghri-Pangkajam\n" +
							"Vyaala-Yajnya-Suutram-Indu-Shekharam Krpaakaram |\n" +
							"Naarada-[A]adi-Yogi-Vrnda-Vanditam Digambaram\n" +
							"Kaashikaa-Pura-Adhinaatha-Kaalabhairavam Bhaje ||1||",
					"Om om hreem shree lakshmi bhyo namah",
					"Om Shreem Hreem Shreem hreen Kleem\n Shreem Kleem Vitteswaraay Namah",
					"नीलांजनसमाभासं रविपुत्रं यमाग्रजम्\u200c।\n" +
							"छायामार्तण्ड सम्भूतं तं नमामि शनैश्चरम्\u200c।\n" +
							"Nilanjana samabhasam raviputram yamagrajam.\n" +
							"Chaya martanda sambhutam tam namami shaishcharam.",
					"Eka Chakro Ratho Yasya, " +
							"Divya Kanaka Bhooshithaha" +
							"Sa may Bhavathu Su Preetha ha, " +
							"Padma Hasto Divakaraha" };
	/**
	 * Raw audio ids, one per index. Next, Prev and the completion listener use this array's length
	 * to wrap around.
	 */
	public static int[] prgmSongs ={
		R.raw.om_bhurbhuwah,
		R.raw.mahamityunjay,
		R.raw.shiva,
		R.raw.vakratund_mahakay,
		R.raw.lakshmi,
		R.raw.ek_omkar_satnam,
		R.raw.gurur_bramha_gurur_vishnu,
		R.raw.om_ganggadpatyaye_namah,
		R.raw.om_sai_namonamah,
		R.raw.sarasvati,
		R.raw.vighneshwarayay,
		R.raw.aummm_om,
		R.raw.mahakalimantra,
		R.raw.hanuman_mantra,
		R.raw.kalabhairavaashtakam,
		R.raw.laxmimantra,
		R.raw.mantrakuber,
		R.raw.shanimantra,
		R.raw.suryanamaskar,
	};
	
	ListView lv;
	ArrayList prgmName;
	public TextView songName,duration;
	String strSongName;
	private MediaPlayer mediaPlayer;
	/**
	 * Both values are in milliseconds. finalTime is the current track's duration, and timeElapsed
	 * is the last polled position, refreshed every 100 ms by updateSeekBarTime and used by forward
	 * and rewind.
	 */
	private double timeElapsed = 0, finalTime = 0;
	/**
	 * Seek step in milliseconds, so forward and rewind jump by 2 s.
	 */
	private int forwardTime = 2000, backwardTime = 2000;
	private Handler durationHandler = new Handler();
	private Handler adHandler;
	private SeekBar seekbar;

	/**
	 * Index into the parallel arrays for the loaded track. It starts at 0, so launch plays the
	 * first entry.
	 */
	int CurrentSong=0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.activity_main);

		context = this;
		Typeface face= Typeface.createFromAsset(getAssets(),"font/Sansation-Bold.ttf");

		TextView tvHeader = (TextView) findViewById(R.id.textView1);
		tvHeader.setTypeface(face);
		lv=(ListView)findViewById(R.id.listView);
		// CustomAdapter gets the names, images and descriptions in array order, so a list position
		// equals the array index used by the click handler.
		lv.setAdapter(new CustomAdapter(this, prgmNameList, prgmImages,prmDescription));
		
		imgbtnringtone=(ImageButton)findViewById(R.id.imgringtone);
		imgbtnalarm=(ImageButton)findViewById(R.id.imgalarm);
		imgrepeat=(ImageButton)findViewById(R.id.btnrepeat);
		imgrepeatone=(ImageButton)findViewById(R.id.btnrepeatone);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	   // The clicked position indexes the same arrays, so it picks both the text and
		    	   // the track.
		    	   TextView txtD = (TextView)findViewById(R.id.txtDesc);
				   txtD.setText(prmDescription[position]);
		    	   initializeViews(position);
		    	   
		       }
		});
		// Starts the first track as soon as the screen is built and sets up the seek bar for it.
		initializeViews(CurrentSong);
		imgbtnringtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds an android.resource URI from this package and the raw id of CurrentSong,
				// so the tone follows whichever track is loaded now.
				Uri path = Uri.parse("android.resource://"+getPackageName()+"/raw/"+
						prgmSongs[CurrentSong]);
				   
				   RingtoneManager.setActualDefaultRingtoneUri(
				   getApplicationContext(), RingtoneManager.TYPE_RINGTONE, path);

				   Log.i("TESTT","Ringtone Set to Resource: "+path.toString());
				   
					  Toast.makeText(getBaseContext(),"Ringtone set Successfully... !",Toast.LENGTH_SHORT).show();
			}
		});
		
		imgbtnalarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri path = Uri.parse("android.resource://"+getPackageName()+"/raw/"+
						prgmSongs[CurrentSong]);
				   
				   // Same steps as the ringtone button, but sets the default for TYPE_ALARM.
				   RingtoneManager.setActualDefaultRingtoneUri(
				   getApplicationContext(),RingtoneManager.TYPE_ALARM, path);

				   Log.i("TESTT","Ringtone Set to Resource: "+path.toString());
				   
					  Toast.makeText(getBaseContext(),"Alarm tone set Successfully... !",Toast.LENGTH_SHORT).show();
			}
		});
		
		
		  // 200000 ms is 200 s; the runnable reposts itself, so an ad shows every 200 s until
		  // onDestroy removes it.
		  adHandler=new Handler();
	      adHandler.postDelayed(new Runnable() {

	            @Override
	            public void run() {	               
	                // show an ad and load the next one, then schedule again
	            	startAppAd.showAd();
	        		startAppAd.loadAd();
	                adHandler.postDelayed(this, 200000);
	            }
	      }, 200000);
	}
	
	/**
	 * Loads and starts track CurrentTrack, resets the seek bar range to its duration and restarts
	 * the progress loop. Every track change goes through here, so CurrentTrack must be a valid
	 * index into prgmSongs.
	 */
	public void initializeViews(int CurrentTrack)
	{
		CurrentSong=CurrentTrack;
        
		// The old player is stopped and released before a new one is created, so two tracks never play at once.
		stopPlaying() ;
        // MediaPlayer.create returns an already prepared player, so start and getDuration can be
        // called right away.
        mediaPlayer = MediaPlayer.create(this, prgmSongs[CurrentTrack]);
        mediaPlayer.start();
        
        // calculating media duration
        finalTime = mediaPlayer.getDuration();
       
        duration = (TextView) findViewById(R.id.songDuration);
        // getting media seekbar
        seekbar = (SeekBar) findViewById(R.id.seekBar);
        // Cached for the label that updateSeekBarTime rebuilds on every tick.
        strSongName=prgmNameList[CurrentSong];
        // set maximum progress to media total duration
        seekbar.setMax((int) finalTime);
        //set clickable to false
        seekbar.setClickable(false);

        // getting current position
        timeElapsed = mediaPlayer.getCurrentPosition();
        // set media seekbar progress
        seekbar.setProgress((int) timeElapsed);
        // everytime media is started, handler as to be started to so that the seekbar's progress is updated as well
        durationHandler.removeCallbacks(updateSeekBarTime);
        // Removing the callback first keeps a single 100 ms chain; without it, each track change
        // would add another loop that keeps running.
        durationHandler.postDelayed(updateSeekBarTime, 100);
        
        TextView txtD = (TextView)findViewById(R.id.txtDesc);
		txtD.setText(prmDescription[CurrentSong]);
        
        
	}
  /**
   * Stops and releases the current player. The field still points at the released instance until
   * initializeViews assigns a new one.
   */
  private void stopPlaying() {
        	if(mediaPlayer!=null)
        	{
        		mediaPlayer.stop();
        		mediaPlayer.release();
        	}

	}
	 
	//this will update seekbar time i.e. it will repeat it self.
	private Runnable updateSeekBarTime = new Runnable() {
	        @SuppressLint("NewApi")
			public void run() {
	 
	        //get current position

	                timeElapsed = mediaPlayer.getCurrentPosition();
	                // set seekbar progress
	                seekbar.setProgress((int) timeElapsed);
	                
	                // Example: finalTime 185000 and timeElapsed 60000 give 125000 ms left;
	                // toMinutes gives 2, and 125 s minus 120 s gives 5, so the label reads "Name(2
	                // min, 5 sec)".
	                double timeRemaining = finalTime - timeElapsed;
	                duration.setText(strSongName+"("+String.format("%d min, %d sec",
	                                TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
	                                TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
	                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining)))+")");
	                
	                
	                
	                // repeat yourself that again in 100 miliseconds
	                durationHandler.postDelayed(this, 100);
	                // Re-attached to the current player on every tick, replacing the previous
	                // listener. It reads isrepeat and CurrentSong only when the track ends.
	                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
	                	@Override
	                	public void onCompletion(MediaPlayer mp) {                		
                		// With repeat off, the index moves ahead and wraps from 18 to 0. With
                		// repeat on, CurrentSong stays the same, so initializeViews replays the
                		// same track from the start.
                		if(isrepeat==false)
                		{
	                		if(++CurrentSong>=prgmSongs.length){
	                			CurrentSong=0;
	                		}
                		}
	                		
	             		
	                		initializeViews(CurrentSong);
	                			
	                	}});
	                
        }
	};
	/**
	 * Opens the store page for this package. If startActivity throws, for example when no app can
	 * handle the link, a toast is shown instead of a crash.
	 */
	public void rate(View btnRate){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+strPackageName));
		try{
			startActivity(intent);
		}catch(Exception e){
			Toast.makeText(getBaseContext(),"Something went wrong in memory !",Toast.LENGTH_SHORT).show();
		}
	}
		public void shareToUser(View btnShare){
		startShareMenuHandler();
		}
	/**
	 * Wraps the store link in a chooser so the user picks the app to share with. A failure to
	 * start it falls back to a toast.
	 */
	private void startShareMenuHandler(){
		try{
			Intent localIntent = new Intent(Intent.ACTION_SEND);
			localIntent.setType("text/plain");
			localIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+strPackageName);
			startActivity(Intent.createChooser(localIntent, "Share via"));
		}catch(Exception e){
			Toast.makeText(getBaseContext(),"Something went wrong in memory !",Toast.LENGTH_SHORT).show();
		}
	}
		/**
		 * Resumes the paused player, restarts the single progress loop and swaps the play button
		 * for pause.
		 */
		public void play(View view){
			mediaPlayer.start();
		    timeElapsed = mediaPlayer.getCurrentPosition();
		    seekbar.setProgress((int) timeElapsed);
		    durationHandler.removeCallbacks(updateSeekBarTime);
		    durationHandler.postDelayed(updateSeekBarTime, 100);
		    findViewById(R.id.media_play).setVisibility(View.GONE);
		    findViewById(R.id.media_pause).setVisibility(View.VISIBLE);
		} 
		
		/**
		 * Pauses without releasing, so play can resume from the same position. The progress loop
		 * keeps running and simply reports the frozen position.
		 */
		public void pause(View view){
			mediaPlayer.pause();
			findViewById(R.id.media_pause).setVisibility(View.GONE);
			findViewById(R.id.media_play).setVisibility(View.VISIBLE);
		
		} 
	 
		/**
		 * Seeks only when the jump stays within the track. Example: finalTime 60000 and
		 * timeElapsed 59000 give 61000, which is over 60000, so nothing happens.
		 */
		public void forward(View view){
			//Check if can we move forward or not   
			if((timeElapsed + forwardTime) <= finalTime){
			    timeElapsed = timeElapsed + forwardTime;
			    
			    //seek to the exact second of the track
			    mediaPlayer.seekTo((int) timeElapsed);
			}  
		} 
		
		/**
		 * Wraps past the last index. With 19 songs, 18 becomes 19, which is >= 19, so it resets to
		 * 0.
		 */
		public void Next(View view)
		{
			if(++CurrentSong>=prgmSongs.length){
    			CurrentSong=0;
    		}
    		
 
    		initializeViews(CurrentSong);

		}
		
		/**
		 * Wraps below zero to the last index: 0 becomes -1, which resets to 18.
		 */
		public void Prev(View view)
		{
			
			if(--CurrentSong<0){
    			CurrentSong=prgmSongs.length-1;
    		}
    		
 
    		initializeViews(CurrentSong);

		}

		/**
		 * Needs a result strictly above zero. At timeElapsed 2000 the result is 0, so no seek
		 * happens, and a track near its start cannot be rewound.
		 */
		public void rewind(View view){
		        //Check if we can go backward or not	        
		        if((timeElapsed - backwardTime) > 0){
		                timeElapsed = timeElapsed - backwardTime;
		                
		                //seek to the exact second of the track
		                mediaPlayer.seekTo((int) timeElapsed);
		        }  	        
		} 
		
	/**
	 * The null token clears every pending ad runnable. The seek-bar runnable is removed before
	 * stopPlaying, so it no longer polls the player after it is released.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		adHandler.removeCallbacksAndMessages(null);
		durationHandler.removeCallbacks(updateSeekBarTime);
		stopPlaying();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Stops playback but, unlike stopPlaying, does not release the player.
	 */
	private void stop() {
        	if(mediaPlayer!=null)
        	mediaPlayer.stop();

	}
	
	/**
	 * Turns repeat on, so the end of a track replays it, and swaps which of the two repeat buttons
	 * is visible.
	 */
	public void repeat(View view)
	{
		imgrepeat.setVisibility(View.GONE);
		imgrepeatone.setVisibility(View.VISIBLE);
		isrepeat=true;		
	}
	
	/**
	 * Turns repeat off, so the end of a track moves to the next one, and shows the plain repeat
	 * button again.
	 */
	public void repeatone(View view)
	{
		imgrepeat.setVisibility(View.VISIBLE);
		imgrepeatone.setVisibility(View.GONE);
		isrepeat=false;		
	}
  /**
   * Replaces the default back behaviour with a confirmation dialog. Because setCancelable is
   * false, the dialog can only be closed with Yes or No.
   */
  @Override
  public void onBackPressed() {

   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
     this);

   alertDialogBuilder.setTitle("Do You want to Exit the Application?");

   alertDialogBuilder
     .setMessage("Click yes to exit!")
     .setCancelable(false)
     .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog,int id) {
    	  // Moves the task to the background and then kills this process, so the activity's
    	  // onDestroy cleanup may not run.
    	  moveTaskToBack(true);
          android.os.Process.killProcess(android.os.Process.myPid());
          System.exit(1);

      }
    })

    .setNegativeButton("No",new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog,int id) {

      // Closes the dialog only; the activity and playback carry on unchanged.
      dialog.cancel();
     }
    });

    AlertDialog alertDialog = alertDialogBuilder.create();

    
    alertDialog.show();
  }
	
	
}
