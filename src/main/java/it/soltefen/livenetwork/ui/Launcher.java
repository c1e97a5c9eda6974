/*
 * Splash screen that downloads the city list on a background task, waits a fixed delay and then
 * opens Home. The list lives in the static elenco_citta, which Home and Preferenze later search by
 * name. The task holds this activity and reports back through goHome. A click or onDestroy cancels
 * it, and onDestroy also detaches it.
 */
package it.soltefen.livenetwork.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.pushnotification.Push;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Launcher extends Activity implements View.OnClickListener {
	
	/**
	 * Replaced by a new, empty list at the start of each download; entries are added from the
	 * background thread.
	 */
	public static ArrayList<Citta> elenco_citta;
	
	protected GoHomeAfterDelay mDelayTask = null;
	
	/**
	 * An empty list means no city was read, so the app cannot go on, and the alert's OK closes
	 * this activity. Otherwise Home starts with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void goHome(boolean doFinish) {
		if(elenco_citta.size() == 0){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Città non selezionabile");
			alert.setMessage("Non è possibile selezionare una città.\nAssicurarsi che la connessione ad internet sia disponibile.\nL'applicazione verrà interrotta.");
			alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			alert.show();
		} else {
			Intent intent = new Intent(this, Home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			if (doFinish) {
				finish();
			}
		}
	}
	
	/**
	 * Skips the wait. cancel(true) interrupts the worker, and a cancelled AsyncTask gets
	 * onCancelled instead of onPostExecute, so the task does not call goHome as well.
	 */
	@Override
	public void onClick(View v) {
		if (mDelayTask != null) {
			mDelayTask.cancel(true);
		}
		
		goHome(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launcher);
		
		new Push(this);
		
		int delay = 2000;
		mDelayTask = new GoHomeAfterDelay(this);
		// 2000 ms delay, passed as the task's only parameter.
		mDelayTask.execute(new Integer[] { delay });
	}
	
	@Override
	protected void onDestroy() {
		if (mDelayTask != null) {
			mDelayTask.cancel(true);
			mDelayTask.disconnect();
		}
		mDelayTask = null;
		super.onDestroy();
	}
	
	public class GoHomeAfterDelay extends AsyncTask<Integer, Integer, Integer> {
		
		private boolean mCancelled = false;
		private Launcher mActivity = null;
		
		public GoHomeAfterDelay(Launcher context) {
			mActivity = context;
		}
		
		public void disconnect() {
			mActivity = null;
		}
		
		@Override
		protected Integer doInBackground(Integer... delayValues) {
			//legge l'elenco città
									
			int delay = delayValues[0];			
			elenco_citta = new ArrayList<Citta>();
						
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://app.cityfeed.example/citta.txt").openStream()))) {
			
				String line;
				while ((line = in.readLine()) != null){
					
					String[] fields = line.split("#");					
					
					// Lines are split on '#', and only those with at least 12 fields become a
					// Citta. String.split drops trailing empty fields, so a line ending in empty
					// values can fall short and be skipped. A read error keeps the cities read
					// before it.
					if(fields.length >= 12){
						Citta temp = new Citta(fields);
						elenco_citta.add(temp);									
					}	
				}				
				
			} catch (MalformedURLException e) {				
				
			} catch (IOException e) {
				
			}
			
			// The delay starts after the download, so the splash lasts the download time plus the
			// delay.
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
			}
				
			return isCancelled() ? 0 : 1;
		}
		
		@Override
		protected void onCancelled() {
			mCancelled = true;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// goHome is skipped once the task is cancelled or disconnected.
			if (!mCancelled && mActivity != null) {				
				mActivity.goHome(true);
			}
			mActivity.mDelayTask = null;
		}
	}

}
