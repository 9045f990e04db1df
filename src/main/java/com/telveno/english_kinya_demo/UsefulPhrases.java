/*
 * Shows English phrases beside their Kinyarwanda equivalents in a list and plays a recorded clip
 * when a row is tapped. onCreate pairs two parallel string arrays index by index into PhraseItem
 * objects, hands them to a CustomBaseAdapter and registers this activity as the click listener.
 * onItemClick maps the clicked position to one of 37 MediaPlayer fields: it releases the non-null
 * players, then creates and starts the one for that position and sets its flag. onDestroy releases
 * the players again when the activity goes away, and the options menu has one handled item that
 * closes the screen.
 */
package com.telveno.english_kinya_demo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own list click listener, so the position given to onItemClick is read as an
 * index into the phrase order below.
 */
public class UsefulPhrases extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Index k of the phrase arrays is played by player mp(k+1), so position 0 uses mp1 and
     * position 36 uses mp37. Each field stays null until its case first runs, and no code sets a
     * field back to null, so after a release it still holds the released object.
     */
    MediaPlayer mp1, mp2, mp3,mp4,mp5,mp6,mp7, mp8, mp9, mp10,
            mp11,mp12,mp13,mp14,mp15,mp16,mp17, mp18, mp19, mp20,
            mp21,mp22,mp23,mp24,mp25,mp26,mp27, mp28, mp29, mp30,
            mp31,mp32,mp33,mp34,mp35,mp36,mp37;

    /**
     * Flag mpNStarted turns true once mpN has been created and started, and after onCreate nothing
     * sets it back to false. It records that the player existed at some point, not that it is
     * still playing or unreleased.
     */
    boolean mp1Started, mp2Started, mp3Started, mp4Started, mp5Started,mp6Started,mp7Started, mp8Started, mp9Started, mp10Started,
            mp11Started, mp12Started,mp13Started,mp14Started,mp15Started,mp16Started,mp17Started, mp18Started, mp19Started, mp20Started,
            mp21Started, mp22Started,mp23Started,mp24Started,mp25Started,mp26Started,mp27Started, mp28Started, mp29Started, mp30Started,
            mp31Started, mp32Started,mp33Started,mp34Started,mp35Started,mp36Started,mp37Started;

    /**
     * The position of a phrase is set by its place in the phrases array below, not by its number.
     * Suffixed entries such as Str7a and Str19a sit between the numbered ones, so Str7a is at
     * index 7 and Str20 is at index 21.
     */
    String Str1 = "Hi, Hello", Str2 = "Welcome", Str3 = "What are you doing?", Str4 = "Come here", Str5 = "How are you?", Str6 = "I am fine",
           Str7 = "What is your name?",Str7a = "My name is", Str8 = "Long time not see", Str9 = "Where are you from?", Str10 = "Pleased to meet you",
           Str11 = "Good morning", Str12 = "Good afternoon", Str13= "Good evening", Str14 = "Good night", Str15 = "Good bye", Str16 = "Have a nice day",
           Str17 = "Enjoy your meal", Str18 = "Have a nive trip", Str19 = "I dont understand",Str19a = "I understand", Str20 ="I dont know",Str21 ="Do you speak English?",
           Str22 = "Excuse me", Str23 = "Sorry", Str24 = "Thank you", Str25 = "I love you", Str25a = "I miss you", Str26 = "Leave me alone",
            Str27 = "Happy Birthday", Str27a ="Happy New Year", Str27b = "Merry Christmas",
            Str28 = "Call the police", Str29 = "Stop", Str29a = "Fire", Str29b = "Help", Str30 = "I need a help";

    /**
     * Each StrNEquiv pairs with StrN. Str12Equiv and Str13Equiv hold the same text, so positions
     * 12 and 13 show the same translation but play different clips, mwiriwe and mwiriwe1.
     */
    String Str1Equiv = "Uraho?", Str2Equiv = "Murakaza Neza", Str3Equiv = "Uri gukora iki?", Str4Equiv = "Ngwino hano", Str5Equiv = "Amakuru ki? Bite?",
           Str6Equiv = "Ni meza", Str7Equiv = "Witwa nde?", Str7aEquiv = "Nitwa", Str8Equiv = "Hashize igihe ntakubona", Str9Equiv = "Muturuka he?",
           Str10Equiv = "Nishimiye kubamenya", Str11Equiv = "Mwaramutse", Str12Equiv = "Mwiriwe", Str13Equiv = "Mwiriwe", Str14Equiv = "Muramuke",
           Str15Equiv = "Murabeho", Str16Equiv = "Umunsi mwiza", Str17Equiv = "Muryoherwe", Str18Equiv = "Urugendo rwiza",
           Str19Equiv = "Simbyumva", Str19aEquiv = "Ndabyumva", Str20Equiv = "Simbizi", Str21Equiv = "Uvuga icyongereza?",
           Str22Equiv = "Mbabarira", Str23Equiv = "Ihangane", Str24Equiv = "Urakoze", Str25Equiv = "Ndagukunda", Str25aEquiv = "Ndagukumbuye", Str26Equiv = "Mvaho",
           Str27Equiv = "Isabukuru nziza", Str27aEquiv = "Umwaka mushya", Str27bEquiv = "Noheli nziza",
           Str28Equiv = "Hamagara Polisi", Str29Equiv = "Hagarara", Str29aEquiv = "Umuliro", Str29bEquiv = "Ubufasha", Str30Equiv = "Nshaka ubufasha";

    /**
     * Both arrays have 37 entries, and phrases[k] with phrasesKinya[k] forms one pair, played by
     * case k of onItemClick. They must stay declared after the strings they list, because Java
     * rejects a field initializer that names a later field by its simple name. A new phrase needs
     * an entry at the same index in both arrays, plus a matching player, flag and case.
     */
    String[] phrases = {Str1, Str2, Str3, Str4, Str5, Str6, Str7, Str7a, Str8, Str9, Str10, Str11, Str12, Str13, Str14, Str15, Str16, Str17, Str18, Str19, Str19a, Str20, Str21, Str22, Str23, Str24, Str25, Str25a, Str26, Str27, Str27a, Str27b, Str28, Str29,Str29a, Str29b, Str30};
    String [] phrasesKinya = {Str1Equiv, Str2Equiv, Str3Equiv, Str4Equiv, Str5Equiv, Str6Equiv, Str7Equiv, Str7aEquiv, Str8Equiv, Str9Equiv, Str10Equiv, Str11Equiv, Str12Equiv, Str13Equiv, Str14Equiv, Str15Equiv, Str16Equiv, Str17Equiv, Str18Equiv, Str19Equiv, Str19aEquiv, Str20Equiv, Str21Equiv, Str22Equiv, Str23Equiv, Str24Equiv, Str25Equiv, Str25aEquiv, Str26Equiv, Str27Equiv, Str27aEquiv, Str27bEquiv, Str28Equiv, Str29Equiv,Str29aEquiv, Str29bEquiv, Str30Equiv};

    ListView listView;
    /**
     * Filled only in onCreate; the adapter is given this same list object.
     */
    List<PhraseItem> phraseItems;

    /**
     * Builds the rows, connects the adapter and click listener, and clears the played flags.
     * Clicks can only arrive after this runs, because the listener is registered here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById below, or the lookup of R.id.list finds no
        // view.
        setContentView(R.layout.activity_useful_phrases);

        //initiate list view items
        phraseItems = new ArrayList<PhraseItem>();
        // Only indices 0 to 9 become rows, from "Hi, Hello" to "Where are you from?". The other 27
        // pairs stay in the arrays and are not added to the list. A bound above 37, the arrays'
        // length, would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i<10; i++)
        {
            // Each item takes the English text first and the Kinyarwanda text second, both from
            // the same index.
            PhraseItem item1 = new PhraseItem(phrases[i], phrasesKinya[i]);
            phraseItems.add(item1);
        }

        //initialize variables
        listView = findViewById(R.id.list);
        CustomBaseAdapter adapter = new CustomBaseAdapter(this, phraseItems);
        listView.setAdapter(adapter);

        // Taps on rows now go to onItemClick in this class.
        listView.setOnItemClickListener(this);

        // Because every flag starts false, the first click on any row skips its own case's release
        // of the previous position's player.
        mp1Started = false;
        mp2Started = false;
        mp3Started = false;
        mp4Started = false;
        mp5Started = false;
        mp6Started = false;
        mp7Started = false;
        mp8Started = false;
        mp9Started = false;
        mp10Started = false;
        mp11Started = false;
        mp12Started = false;
        mp13Started = false;
        mp14Started = false;
        mp15Started = false;
        mp16Started = false;
        mp17Started = false;
        mp18Started = false;
        mp19Started = false;
        mp20Started = false;
        mp21Started = false;
        mp22Started = false;
        mp23Started = false;
        mp24Started = false;
        mp25Started = false;
        mp26Started = false;
        mp27Started = false;
        mp28Started = false;
        mp29Started = false;
        mp30Started = false;
        mp31Started = false;
        mp32Started = false;
        mp33Started = false;
        mp34Started = false;
        mp35Started = false;
        mp36Started = false;
        mp37Started = false;

    }

    /**
     * Only the position i is used; the clicked view and the row id l are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The clicked position i selects the clip. Every earlier player is released first, so
        // one clip plays at a time. Case n plays player mp(n+1) and also releases mp(n), the
        // player for position n-1, when that player's flag is set. For example, position 9 plays
        // mp10 with R.raw.muturukahe, which matches phrasesKinya[9], "Muturuka he?".
        releasePlayers();
        switch (i) {
            // Position 0 has no previous position, so this case only creates, starts and flags
            // mp1.
            case 0:
            {
                try {
                        // MediaPlayer.create returns a prepared player, or null if the clip cannot
                        // be loaded. Calling start() on null throws NullPointerException, which
                        // this catch does not cover because it only handles IllegalStateException.
                        // The same applies in every case below.
                        mp1 = MediaPlayer.create(this, R.raw.uraho);
                        mp1.start();
                        // The flag is set only after start() returns, so if start() throws, the
                        // flag keeps its previous value.
                        mp1Started = true;
                }catch (IllegalStateException e){
                    // The exception is only printed; no clip plays and the click ends here.
                    e.printStackTrace();
                }
                break;
            }

            case 1:
            {
                try {
                    // By this point releasePlayers has already released mp1 if it existed, so this
                    // call releases the same object again. The flag shows that mp1 was created at
                    // some time, not that it is still live.
                    if (mp1Started)mp1.release();
                    mp2 = MediaPlayer.create(this, R.raw.murakazaneza1);
                    mp2.start();
                    mp2Started = true;

                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
                break;
            }

            case 2:
            {
                try {
                    // Each case n from here on follows this pattern: release mp(n) if its flag is
                    // set, then create, start and flag mp(n+1).
                    if (mp2Started)mp2.release();
                    mp3 = MediaPlayer.create(this, R.raw.urigukoriki);
                    mp3.start();
                    mp3Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 3:
            {
                try {
                    if (mp3Started)mp3.release();
                    mp4 = MediaPlayer.create(this, R.raw.ngwinohano);
                    mp4.start();
                    mp4Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 4:
            {
                try {
                    if (mp4Started)mp4.release();
                    mp5 = MediaPlayer.create(this, R.raw.amakuruki);
                    mp5.start();
                    mp5Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }


                break;
            }
            case 5:
            {
                // Unlike the other cases, this one has no try block, so an IllegalStateException
                // from these calls is not caught here and goes to the caller.
                if (mp5Started)mp5.release();
                mp6 = MediaPlayer.create(this, R.raw.nimeza);
                mp6.start();
                mp6Started = true;
                break;
            }
            case 6:
            {
                try {
                    // The same four steps as the other cases, written on one line.
                    if (mp6Started) mp6.release(); mp7 = MediaPlayer.create(this, R.raw.witwande); mp7.start(); mp7Started = true;
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                break;
            }
            case 7:
            {

                try {
                    // Position 7 is Str7a, "My name is", which is why the clip nitwa is played by
                    // mp8 and not mp7.
                    if (mp7Started)mp7.release();
                    mp8 = MediaPlayer.create(this, R.raw.nitwa);
                    mp8.start();
                    mp8Started = true;
                }catch (IllegalStateException e){
            e.printStackTrace();
        }

                break;
            }
            case 8:
            {
            try {
                if (mp8Started) mp8.release();
                // Position 8, "Long time not see", plays hashizigihe.
                mp9 = MediaPlayer.create(this, R.raw.hashizigihe);
                mp9.start();
                mp9Started = true;
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

                break;
            }
            case 9:
            {
            try {
                if (mp9Started)mp9.release();
                mp10 = MediaPlayer.create(this, R.raw.muturukahe);
                mp10.start();
                mp10Started = true;
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

                break;
            }
            case 10:
            {
            try {
                if (mp10Started)mp10.release();
                // Position 10 is the first case whose phrase is not among the ten rows built in
                // onCreate.
                mp11 = MediaPlayer.create(this, R.raw.nishimiye);
                mp11.start();
                mp11Started = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

                break;
            }
            case 11:
            {
                try {
                                if (mp11Started)mp11.release();
                                mp12 = MediaPlayer.create(this, R.raw.mwaramutse);
                                mp12.start();
                                mp12Started = true;
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                            }

                break;
            }
            case 12:
            {
                try {
                                if (mp12Started)mp12.release();
                                mp13 = MediaPlayer.create(this, R.raw.mwiriwe);
                                mp13.start();
                                mp13Started = true;
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                            }

                break;
            }
            case 13:
            {
                try {
                                if (mp13Started)mp13.release();
                                // Position 13, "Good evening", uses the resource mwiriwe1, while
                                // position 12 uses mwiriwe, even though both show Mwiriwe.
                                mp14 = MediaPlayer.create(this, R.raw.mwiriwe1);
                                mp14.start();
                                mp14Started = true;
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                            }

                break;
            }
            case 14:
            {
                try {
                                if (mp14Started)mp14.release();
                                mp15 = MediaPlayer.create(this, R.raw.muramuke);
                                mp15.start();
                                mp15Started = true;
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                            }

                break;
            }
            case 15:
            {
                try {
                    if (mp15Started)mp15.release();
                    mp16 = MediaPlayer.create(this, R.raw.murabeho);
                    mp16.start();
                    mp16Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 16:
            {
                try {
                    if (mp16Started)mp16.release();
                    mp17 = MediaPlayer.create(this, R.raw.umunsimwiza);
                    mp17.start();
                    mp17Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 17:
            {
                try {
                    if (mp17Started)mp17.release();
                    // Position 17, "Enjoy your meal", plays muryoherwe with mp18.
                    mp18 = MediaPlayer.create(this, R.raw.muryoherwe);
                    mp18.start();
                    mp18Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 18:
            {
                try {
                    if (mp18Started)mp18.release();
                    mp19 = MediaPlayer.create(this, R.raw.urugendorwiza);
                    mp19.start();
                    mp19Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 19:
            {
                try {
                    if (mp19Started)mp19.release();
                    mp20 = MediaPlayer.create(this, R.raw.simbyumva);
                    mp20.start();
                    mp20Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }

            case 20:
            {
                try {
                    if (mp20Started)mp20.release();
                    mp21 = MediaPlayer.create(this, R.raw.ndabyumva);
                    mp21.start();
                    mp21Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 21:
            {
                try {
                    if (mp21Started)mp21.release();
                    mp22 = MediaPlayer.create(this, R.raw.simbizi);
                    mp22.start();
                    mp22Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 22:
            {
                try {
                    if (mp22Started)mp22.release();
                    // The resource name is shortened to uvugaicyong for "Uvuga icyongereza?".
                    mp23 = MediaPlayer.create(this, R.raw.uvugaicyong);
                    mp23.start();
                    mp23Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 23:
            {
                try {
                    if (mp23Started)mp23.release();
                    mp24 = MediaPlayer.create(this, R.raw.mbabarira);
                    mp24.start();
                    mp24Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 24:
            {
                try {
                    if (mp24Started)mp24.release();
                    mp25 = MediaPlayer.create(this, R.raw.ihangane);
                    mp25.start();
                    mp25Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 25:
            {
                try {
                    if (mp25Started)mp25.release();
                    mp26 = MediaPlayer.create(this, R.raw.urakoze);
                    mp26.start();
                    mp26Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 26:
            {
                try {
                    if (mp26Started)mp26.release();
                    mp27 = MediaPlayer.create(this, R.raw.ndagukunda);
                    mp27.start();
                    mp27Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 27:
            {
                try {
                    if (mp27Started)mp27.release();
                    mp28 = MediaPlayer.create(this, R.raw.ndagukumbuye);
                    mp28.start();
                    mp28Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 28:
            {
                try {
                    if (mp28Started)mp28.release();
                    mp29 = MediaPlayer.create(this, R.raw.mvaho);
                    mp29.start();
                    mp29Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }

            case 29:
            {
                try {
                    if (mp29Started)mp29.release();
                    mp30 = MediaPlayer.create(this, R.raw.isabukuru);
                    mp30.start();
                    mp30Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }

            case 30:
            {
                try {
                    if (mp30Started)mp30.release();
                    mp31 = MediaPlayer.create(this, R.raw.umwakamushya);
                    mp31.start();
                    mp31Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }

            case 31:
            {
                try {
                    if (mp31Started)mp31.release();
                    // Positions 29 to 31 are the three greetings Str27, Str27a and Str27b, played
                    // by mp30 to mp32.
                    mp32 = MediaPlayer.create(this, R.raw.noheli);
                    mp32.start();
                    mp32Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }

            case 32:
            {
                try {
                    if (mp32Started)mp32.release();
                    mp33 = MediaPlayer.create(this, R.raw.hamagara);
                    mp33.start();
                    mp33Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 33:
            {
                try {
                    if (mp33Started)mp33.release();
                    mp34 = MediaPlayer.create(this, R.raw.hagarara);
                    mp34.start();
                    mp34Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 34:
            {
                try {
                    if (mp34Started)mp34.release();
                    // Position 34 is Str29a, "Fire", shown as Umuliro.
                    mp35 = MediaPlayer.create(this, R.raw.umuliro);
                    mp35.start();
                    mp35Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 35:
            {
                try {
                    if (mp35Started)mp35.release();
                    mp36 = MediaPlayer.create(this, R.raw.ubufasha);
                    mp36.start();
                    mp36Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            case 36:
            {
                try {
                    if (mp36Started)mp36.release();
                    mp37 = MediaPlayer.create(this, R.raw.nshaka);
                    mp37.start();
                    mp37Started = true;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
            // Runs for any position outside 0 to 36. It restarts mp1 and creates no new player. If
            // mp1 is still null because position 0 was never clicked, start() throws
            // NullPointerException, which is not caught. Any IllegalStateException is printed.
            default: {
                try {
                    mp1.start();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                break;
            }
        }

    }

    /**
     * Releases every player that has been created. Releasing a player a second time does nothing.
     */
    private void releasePlayers() {
        // The array is rebuilt from the current field values on each call, so players created
        // since the last call are included.
        for (MediaPlayer mp : new MediaPlayer[] {mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, mp10,
                mp11, mp12, mp13, mp14, mp15, mp16, mp17, mp18, mp19, mp20,
                mp21, mp22, mp23, mp24, mp25, mp26, mp27, mp28, mp29, mp30,
                mp31, mp32, mp33, mp34, mp35, mp36, mp37}) {
            // A null entry means that position has not been clicked since the activity was
            // created.
            if (mp != null) mp.release();
        }
    }

    @Override
    protected void onDestroy() {
        // The players are released after the superclass teardown, so no clip keeps its player
        // resources once the screen is gone.
        super.onDestroy();
        releasePlayers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the item with id quitter acts. finish() closes this activity, and the lifecycle
        // then calls onDestroy, which releases the players.
        if(id == R.id.quitter) finish();

        // Returns true for every item, including unhandled ones, so no selection reaches the
        // superclass handler.
        return true;
    }
}
