package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.imt.dancemusic.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class InicijalizujBazuAktivnost extends Activity {

	private static final String ADRESA_SLIKE = "ADRESA_SLIKE";

	private static final String KEY_LINK = "link";

	private static int PERIODA_ZA_UPDATE = 86400; // period izrazen u sekundama
													// 86400 sekundi je 1 dan

	// stringovi koji se koriste za parisranje xml baze
	private static final String TAG_STANICE = "stanice";
	private static final String TAG_ZANR = "zanr";
	private static final String TAG_VERZIJA = "verzija";
	private static final String TAG_STREAM = "stream";
	private static final String TAG_LINK = "link";
	private static final String TAG_LINK_SLIKE = "link_slike";
	private static final String TAG_IME = "ime";

	public static final int NITT1ZAVRSENA = 1;
	public static final int NITT1PREKINUTA = 2;
	public static final int NITT1PREKINUTA_problem_sa_bazom = 3;
	public static final int NITT1PREKINUTA_zbog_iste_verzije = 4;

	private static final String TABLE_STANICE = "tabela_stanice";
	private static final String KEY_IME = "ime_stanice";
	private static final String KEY_STREAM = "stream";
	private static final String KEY_ZANR = "zanr";
	private static final String KEY_LINK_SLIKE = "link_slike";
	private static final String KEY_FAVORITE = "favorite";
	private static final String KEY_ALARM_POSTAVLJEN = "alarm_postavljen";

	private static final String KEY_ZADNJA_VERZIJA = "ZADNJA_VERZIJA";
	private static final String KEY_TAGOVI = "TAGOVI";
	private static final String KEY_AKTIVNA = "AKTIVNA";
	private static final String KEY_DATUM_UPDATE_A = "DATUM_UPDATE_A";
	private static final String KEY_IZGLASANA_LOSA = "IZGLASANA_LOSA";

	MyXMLHandler myXMLHandler;
	SAXParserFactory spf;
	SAXParser sp;
	XMLReader xr;

	boolean uspesnoParsiranje = true;
	// oznaka da je aktivnost unistena
	public boolean unistena = false;

	// promenljiva pomocu koje proveravamo da li je neophodno popuniti bazu sa
	// podacima
	boolean bazaPrazna = true;

	// varijable za proveravanje verzije baze
	int aktuelnaVerzija;
	int trenutnaVerzija;

	// podaci za bazu podataka
	private DatabaseRadioStanica bazaStanica;
	private ArrayList<DatabaseElementStanica> listaStanica;

	private TextView tv;
	// alert-dijalog koji se prikazuje ako nema interneta
	AlertDialog.Builder builder;

	// slika koja se rotira dok traje ucitavanje
	ImageView zmaj;

	@Override
	protected void onDestroy() {
		unistena = true;
		super.onDestroy();
		// a running update closes the database itself when it ends
		if (!nitZaUpdate.isAlive())
			bazaStanica.close();
	}

	// promenljiva pomocu koje proveravamo da li nit treba da proveri da li je
	// potreban update
	private boolean updateTime = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicijalizuj_bazu);
		pokreniAnimacijuZaLoader();
		tv = (TextView) findViewById(R.id.loader_text);
		tv.setText(getResources().getString(
				R.string.provera_za_update_text));
		// definisan alert-dijalog koji se prikazuje ako nema interneta
		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				this.getResources().getString(R.string.nema_interneta))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								zaustaviAnimacijuZaLoader();
								InicijalizujBazuAktivnost.this.finish();
							}
						});

		String baza = this.read("baza");
		// ako vrednost u fajlu baza nije prazna i razlicita je od "bazaprazna"
		// znaci da je baza napunjena
		if (!baza.equals("") && !baza.equals("bazaprazna")) {
			bazaPrazna = false;
			Log.i("novi_dizajn", "baza je napunjena");
		} else {
			bazaPrazna = true;
			Log.i("novi_dizajn",
					"baza je prazna, vrednost promenljive baza je: " + baza);
		}
		// lista sa podacima o radio stanicama
		listaStanica = new ArrayList<DatabaseElementStanica>();
		// baza koja sadrzi podatke o radio stanicama
		bazaStanica = new DatabaseRadioStanica(this);

		// vrednost promenljive koja odredjuje da li je potrebno provere
		String updateVrednost = this.read("update");
		// ako fajl ne postoji vrednost koja se cita je ""
		if (updateVrednost.equals("")) {
			Log.i("novi_dizajn",
					"inicijalizazija, prvo otvaranje aplikacije");
			// ovo se izvrsava samo u prvom prolazu kroz aplikaciju znaci
			// napravi fajl i upise vrdnost
			// "update","1"
			this.write("1", "update");
			updateVrednost = "1";
		}
		// "update", "1" - znaci da je potrebno da se izvrsi provera
		Log.i("novi_dizajn", "vrednost update promenljive  " + updateVrednost);
		if (updateVrednost.equals("1"))
			updateTime = true;
		else
			updateTime = false;

		// isONline() metoda koja proverava da li postoji konekcija, ako postoji
		// znaci da se nit pokrece
		if (updateTime && isOnline()) {
			tv.setText(getResources().getString(
					R.string.skidanje_podataka_text));
			// pokretanje prve niti, peristanje imena stanica i URL-ova za link
			nitZaUpdate.start();
			Log.i("novi_dizajn", "pokrece prvu nit za proveru da li je potreban update");
		} else {
			// update se ne radi pa prikazi alert-dijalog ako
			// je baza prazna
			if (bazaPrazna) {
				Log.i("novi_dizajn", "baza prazna, pali builder dijalog");
				builder.show();
			} else {
				// nije potreban update
				Intent intent = new Intent(this,
						Glavna.class);
				Log.i("ovde", "nije potreban update, baza nije prazna pokrece Glavna");
				startActivity(intent);
				this.finish();
			}

		}
	}

	public void setujReceiver() {

		Intent intent = new Intent(this.getApplicationContext(),
				UpdateReceiver.class);
		// FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with request code 5. An alarm set
		// with it no longer fires, so only the newest scheduled check remains.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 5, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The period is in seconds. 86400 * 1000 = 86,400,000 ms (one day), which still fits in an
		// int.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (PERIODA_ZA_UPDATE * 1000), pendingIntent);

		// postavi update na nulu ako je uspesno uradjen update
		this.write("0", "update");
		Log.i("zasto", "setujeNaNulu");
		Log.i("zasto",
				"vrednostUpdate-a " + InicijalizujBazuAktivnost.this.read("update"));
		updateTime = false;

		String a = Integer.toString(aktuelnaVerzija);
		String q = Integer.toString(trenutnaVerzija);

		Log.i("verzija", "aktuelna: " + a);
		Log.i("verzija", "trenutna: " + q);

		write(a, "trenutnaVerzija");

	}

	/**
	 * Only WIFI and MOBILE networks count. Both connected and available must be true.
	 */
	public boolean isOnline() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		if (cm != null) {
			for (NetworkInfo netInfo : cm.getAllNetworkInfo()) {
				if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
					if (netInfo.isConnected() && netInfo.isAvailable())
						haveConnectedWifi = true;
				if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
					if (netInfo.isConnected() && netInfo.isAvailable())
						haveConnectedMobile = true;
			}
		}

		return haveConnectedWifi || haveConnectedMobile;

	}

	// metodu koristimo da upisemo vrednost u fajl
	public void write(String m, String nazivFajla) {
		try {
			FileOutputStream fos = openFileOutput(nazivFajla, MODE_PRIVATE);
			fos.write(m.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// metodu koristimo da procitamo vrednost iz fajla
	public String read(String imeFajla) {
		String rez = "";
		try {
			FileInputStream fis = openFileInput(imeFajla);
			byte[] buffer = new byte[fis.available()];
			// an empty buffer would never reach end of stream
			while (buffer.length > 0 && fis.read(buffer) != -1)
				;
			fis.close();
			rez = rez + new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rez;
	}

	public void pokreniAnimacijuZaLoader() {
		// The pivot is the image center (0.5, 0.5). It makes one turn every 700 ms and repeats
		// until zaustaviAnimacijuZaLoader clears it.
		RotateAnimation anim = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(700);
		zmaj = (ImageView) findViewById(R.id.ImageView02);
		zmaj.startAnimation(anim);

	}

	public void zaustaviAnimacijuZaLoader() {
		zmaj.setAnimation(null);
	}

	// proverava da li se fajl nalazi unutar zadatog foldera
	private static boolean uFolderu(File folder, File fajl) throws IOException {
		// The separator is appended so that a sibling folder whose name starts with the same text,
		// and the folder itself, do not count as inside.
		String osnova = folder.getCanonicalPath() + File.separator;
		return fajl.getCanonicalPath().startsWith(osnova);
	}

	/**
	 * This is a single Thread object, so it can be started only once. onCreate starts it at most
	 * once per activity instance.
	 */
	private Thread nitZaUpdate = new Thread() {
		public void run() {
			try {
				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// spoljni entiteti se ne ucitavaju
				try {
					// External entities are turned off so the downloaded XML cannot make the
					// parser load other resources. If the parser refuses the setting, parsing
					// still continues.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					Log.i("sax", "parser ne podrzava iskljucivanje spoljnih entiteta");
				}
				String a = getString(R.string.url_base);

				// parsiranje xml baze sa adrese url_base
				URL sourceUrl = new URL(a);

				myXMLHandler = new MyXMLHandler(getApplicationContext());
				xr.setContentHandler(myXMLHandler);
				xr.parse(new InputSource(sourceUrl.openStream()));
			} catch (SAXException e) {
				// The SAXException the handler throws to stop parsing early is reported as
				// NITT1PREKINUTA_zbog_iste_verzije. That path keeps the current database, opens
				// Glavna and schedules the next check. A malformed or truncated feed
				// (SAXParseException) is a failed download.
				InicijalizujBazuAktivnost.this
						.handler.sendEmptyMessage(e instanceof SAXParseException ? NITT1PREKINUTA : NITT1PREKINUTA_zbog_iste_verzije);
				Log.i("sax", "prekinuto parsiranje");
				return;
			} catch (Exception e) {
				Log.i("greska", "doslo do greske prilikom parsiranja");
				InicijalizujBazuAktivnost.this.handler.sendEmptyMessage(NITT1PREKINUTA);
				return;
			}

			try {
				// The old rows are read before they are deleted, because they are the only source
				// for the favorites and bad votes kept below. They are deleted inside the
				// transaction, so a failed rebuild keeps them.
				ArrayList<DatabaseElementStanica> listaStanicaIzBaze = bazaStanica.vratiSveStanice();
				bazaStanica.vratiPokazivacNaBazu().beginTransaction();
				bazaStanica.vratiPokazivacNaBazu().delete(TABLE_STANICE, null, null);

				ArrayList<DatabaseElementStanica> listaTvStanica = myXMLHandler.listaTvStanica;
				for (int i = 0; i < listaTvStanica.size(); i++) {
					// Only stations whose aktivna is "1" are inserted. Inactive ones drop out of
					// the table.
					if (listaTvStanica.get(i).aktivna.equals("1")) {
						String name = listaTvStanica.get(i).IME;
						String stream = listaTvStanica.get(i).STREAM;
						String website = listaTvStanica.get(i).website;
						String linkSlike = listaTvStanica.get(i).LINK_SLIKE;
						String tagovi = listaTvStanica.get(i).tagovi;
						String aktivna = listaTvStanica.get(i).aktivna;
						String datumZadnjegUpdate_a = listaTvStanica.get(i).datumZadnjegUpdate_a;

						ContentValues cv = new ContentValues();
						try {

							cv.put(KEY_IME, name);
							cv.put(KEY_STREAM, stream);
							cv.put(KEY_LINK, website);
							cv.put(KEY_ZANR, "");
							cv.put(KEY_LINK_SLIKE, linkSlike);
							cv.put(KEY_FAVORITE, "0");
							cv.put(KEY_ALARM_POSTAVLJEN, "0");
							cv.put(KEY_ZADNJA_VERZIJA, 0);
							cv.put(KEY_TAGOVI, tagovi);
							cv.put(KEY_AKTIVNA, aktivna);
							cv.put(KEY_DATUM_UPDATE_A, datumZadnjegUpdate_a);
							cv.put(KEY_IZGLASANA_LOSA, "0");

							// zadrzava omiljene i lose ocenjene stanice iz stare baze
							for (int l = 0; l < listaStanicaIzBaze.size(); l++) {
								// TextUtils.equals also takes a station stored without a stream
								if (TextUtils.equals(listaStanicaIzBaze.get(l)
										.getStream(), stream)) {

									if (listaStanicaIzBaze.get(l).FAVORITE
											.equals("1"))
										cv.put(KEY_FAVORITE, "1");
									if (listaStanicaIzBaze.get(l).los_stream
											.equals("1"))
										cv.put(KEY_IZGLASANA_LOSA, "1");
								}
							}

						} catch (Exception e) {
							throw e;
						}

						bazaStanica.vratiPokazivacNaBazu().insert(TABLE_STANICE,
								null, cv); // insert contentValues into table
					}

				}

				bazaStanica.vratiPokazivacNaBazu().setTransactionSuccessful();
				bazaStanica.vratiPokazivacNaBazu().endTransaction();

				File internalStoragePath = getFilesDir();
				File ExpDir = new File(internalStoragePath.getAbsolutePath()
						+ "/" + getResources().getString(R.string.app_name));
				ExpDir.mkdirs();
				Log.i("Putanja", internalStoragePath.getAbsolutePath() + "/"
						+ getResources().getString(R.string.app_name));

				listaStanica = bazaStanica.vratiSveStanice();

				Log.i("rezultat", "datumGlobalnogUpdate_a----------->"
						+ read("updateCelogPosta"));
				Log.i("rezultat", "------------------------------------");
				for (int l = 0; l < listaStanica.size(); l++) {
					Log.i("rezultat", "------------------------------------");
					Log.i("rezultat", listaStanica.get(l).getIme());
					Log.i("rezultat", listaStanica.get(l).getStream());
					Log.i("rezultat", listaStanica.get(l).getLink());
					Log.i("rezultat", listaStanica.get(l).getZanr());
					Log.i("rezultat", listaStanica.get(l).getLinkSlike());
					Log.i("rezultat", listaStanica.get(l).getFavorite());
					Log.i("rezultat",
							listaStanica.get(l).datumZadnjegUpdate_a);

					String ime_slike;

					String adresa_slike = listaStanica.get(l).getLinkSlike();

					// The image name is everything after "station-". For example,
					// ".../station-abc.png" gives "abc.png". If "station-" is absent, indexOf
					// returns -1, so the name starts at index 7 of the full address.
					int indeksPocetkaImenaSlike = adresa_slike
							.indexOf("station-") + 8;
					// vadi ime slike
					ime_slike = adresa_slike.substring(
							indeksPocetkaImenaSlike, adresa_slike.length());
					Log.i("indekspocetka", "ime_slike---->" + ime_slike);
					Log.i("indekspocetka",
							"adresa u bazi---->"
									+ listaStanica.get(l).getLinkSlike());
					Log.i("rezultat", "------------------------------------");
					bazaStanica.setAdresaSlike(listaStanica.get(l).ID, ime_slike);
					File fajlSlike = new File(ExpDir, ime_slike);
					try {
						// The name comes from the downloaded XML, so a name that resolves outside
						// ExpDir is only logged and never written. An existing file is not
						// downloaded again.
						if (!uFolderu(ExpDir, fajlSlike))
							Log.i("indekspocetka", "Ime slike je van foldera----->"
									+ ime_slike);
						else if (fajlSlike.exists())
							Log.i("indekspocetka", "Slika je vec upisana----->"
									+ ime_slike);
						else {
							Log.i("indekspocetka", "Upisuje sliku----->"
									+ ime_slike);
							URL url = new URL(listaStanica.get(l).getLinkSlike());
							HttpURLConnection connection = (HttpURLConnection) url
									.openConnection();
							connection.setDoInput(true);
							connection.connect();
							InputStream input = connection.getInputStream();
							Bitmap bm = BitmapFactory.decodeStream(input);
							input.close();

							if (bm != null) {
								FileOutputStream fos = new FileOutputStream(fajlSlike);
								bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.close();
								bm.recycle();
							}
						}
					} catch (Exception e) {
						// A failed image is only logged, and the loop moves on to the next
						// station.
						Log.i("greskaneka", e.toString());

					}

				}

			} catch (Exception e) {
				Log.i("greska", e.toString());
				Log.i("greska", "prolazi ovde");
				if (bazaStanica.vratiPokazivacNaBazu().inTransaction())
					bazaStanica.vratiPokazivacNaBazu().endTransaction();
				// If rebuilding fails, "baza" is marked empty so the next launch starts the
				// download again instead of going to Glavna.
				InicijalizujBazuAktivnost.this.write("bazaprazna", "baza");
				InicijalizujBazuAktivnost.this.handler
						.sendEmptyMessage(NITT1PREKINUTA_problem_sa_bazom);
				return;
			}

			if (unistena)
				bazaStanica.close();
			handler.sendEmptyMessage(NITT1ZAVRSENA);
		}
	};

	/**
	 * This handler is created on the main thread, so handleMessage runs there and may touch views
	 * and start activities. The worker thread only sends message codes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NITT1ZAVRSENA:
				// "baza" is set to "1" so later launches treat the database as filled and can go
				// straight to Glavna when no update is due.
				InicijalizujBazuAktivnost.this.write("1", "baza");
				Intent intent = new Intent(getApplicationContext(),
						Glavna.class);
				startActivity(intent);
				InicijalizujBazuAktivnost.this.zaustaviAnimacijuZaLoader();
				InicijalizujBazuAktivnost.this.finish();
				// napravi fajl prvi_put_upis_slika da se u glavnoj znalo da je
				// prvi put i da upise slike
				InicijalizujBazuAktivnost.this.write("1", "prvi_put_upis_slika");
				// The date the handler saved in updateCelogPostaTemp becomes the official one only
				// once the whole update has succeeded.
				InicijalizujBazuAktivnost.this.write(
						InicijalizujBazuAktivnost.this.read("updateCelogPostaTemp"),
						"updateCelogPosta");
				setujReceiver();
				break;

			case NITT1PREKINUTA:
				// upisuje da je update i dalje potreban
				InicijalizujBazuAktivnost.this.write("1", "update");
				// With a filled database, a failed download still opens Glavna using the old data.
				// With an empty one there is nothing to show, so the activity ends.
				if (!bazaPrazna) {
					Intent intent1 = new Intent(getApplicationContext(),
							Glavna.class);
					startActivity(intent1);
					InicijalizujBazuAktivnost.this.finish();
				} else {

					Toast toast1 = Toast.makeText(getApplicationContext(),
							getResources().getString(
									R.string.problem_sa_downloadom),
							Toast.LENGTH_LONG);
					toast1.show();

					InicijalizujBazuAktivnost.this.zaustaviAnimacijuZaLoader();
					InicijalizujBazuAktivnost.this.finish();
					Log.i("zasto", "setuje");
				}
				break;
			case NITT1PREKINUTA_problem_sa_bazom:
				// upisuje da je update i dalje potreban
				InicijalizujBazuAktivnost.this.write("1", "update");
				Toast toast1 = Toast.makeText(getApplicationContext(),
						getResources().getString(
								R.string.problem_sa_downloadom),
						Toast.LENGTH_LONG);
				toast1.show();

				InicijalizujBazuAktivnost.this.zaustaviAnimacijuZaLoader();
				InicijalizujBazuAktivnost.this.finish();
				Log.i("zasto", "setuje");
				break;
			case NITT1PREKINUTA_zbog_iste_verzije:
				Intent intent2 = new Intent(getApplicationContext(),
						Glavna.class);
				startActivity(intent2);
				InicijalizujBazuAktivnost.this.zaustaviAnimacijuZaLoader();
				InicijalizujBazuAktivnost.this.finish();
				setujReceiver();
				break;

			}
		}
	};
}
