/*
 * Lazily created shared instance that moves the current user's name fields and the root screens
 * between the database and memory. migrateToMemory moves the user's names into fields here,
 * clearing them on the saved user, and caches each screen from the tracking helper in two maps,
 * one keyed by identifier and one by name. migrateToDb moves the names back onto the user and
 * saves copies of the cached screens. dataInMemory records which way the data sits, and neither
 * direction runs in SDK mode.
 */
package com.gardafen.members.sdk.data;

import app.format.ScreenJsonUtils;
import threading.BackgroundRunner;
import app.ui.SdkHelpers;
import com.activeandroid.ActiveAndroid;
import com.gardafen.members.sdk.SdkCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MemberDataManager {

    public static MemberDataManager instance;

    public String firstName;
    public String lastName;
    public String memberID;
    public String username;

    /**
     * Set to true by migrateToMemory and set to false by migrateToDbAsync before its background
     * thread starts.
     */
    public boolean dataInMemory = false;

    /**
     * Both maps hold the same Screen objects for root screens only. A later screen with the same
     * key replaces the earlier one.
     */
    public final HashMap<String, Screen> secureScreenByIdentifiers = new HashMap<> ();
    public final HashMap<String, Screen> secureScreenByNames = new HashMap<> ();

    public static synchronized MemberDataManager getInstance() {
        if ( instance == null ) {
            instance = new MemberDataManager ();
        }

        return instance;
    }

    /**
     * Runs on the thread started by migrateToDbAsync and is synchronized with the other
     * synchronized methods here. When there is no current user, the names stay in these fields.
     * Otherwise each name is written back and its field here is set to null, and the user is saved
     * once.
     */
    private synchronized void migrateToDb() {
        SdkCore.trackingHelper.prepare();
        if ( SdkCore.currentUser != null ) {
            SdkCore.currentUser.setFirstName ( firstName );
            firstName = null;
            SdkCore.currentUser.setLastName ( lastName );
            lastName = null;
            SdkCore.currentUser.setMemberID ( memberID );
            memberID = null;
            SdkCore.currentUser.setUsername ( username );
            username = null;

            SdkCore.currentUser.save ();
        }

        ArrayList < Screen > screenList = new ArrayList<> ();
        // Removing through the iterator lets entries leave the map during the walk. Each screen is
        // also removed from the name map under its own name.
        Iterator<Map.Entry<String, Screen>> iter = secureScreenByIdentifiers.entrySet ().iterator ();
        while ( iter.hasNext () ) {
            Screen screen = iter.next ().getValue ();

            iter.remove ();
            secureScreenByNames.remove ( screen.name );

            // A deep copy is saved instead of the cached object itself, and all screens are saved
            // in one call after the loop.
            screenList.add ( screen.deepCopy ( null ) );
        }
        SdkCore.trackingHelper.saveScreens ( screenList );
    }

    public void migrateToDbAsync ( final MigrationCallback callback ) {
        // The flag is cleared before the thread starts, so a second call cannot start a second
        // migration. The callback is invoked once the background migration finishes, or at once
        // when no migration runs.
        if ( dataInMemory && !SdkHelpers.isSdkMode () ) {
            dataInMemory = false;
            BackgroundRunner.threadFactory.newThread ( new Runnable () {
                @Override
                public void run() {
                    migrateToDb ();
                    if ( callback != null ) {
                        callback.onComplete ();
                    }
                }
            }, "DataManager migrateToDbAsync" ).start ();
        }

        else if ( callback != null ) {
            callback.onComplete ();
        }
    }

    /**
     * Returns early when the data is already in memory or in SDK mode. The flag is set before any
     * work, so a repeated call returns at once. All reads and saves share one ActiveAndroid
     * transaction: it is marked successful only if no exception occurs, and endTransaction in the
     * finally block always closes it.
     */
    public synchronized void migrateToMemory() {
        if ( dataInMemory || SdkHelpers.isSdkMode () ) {
            return;
        }

        dataInMemory = true;

        SdkCore.trackingHelper.prepare();
        ActiveAndroid.beginTransaction ();

        try {
            saveUserToMemory ( SdkCore.currentUser );
            for ( Screen screen: SdkCore.trackingHelper.getScreens() ) {
                saveScreenToMemory ( screen );
            }

            ActiveAndroid.setTransactionSuccessful ();
        }

        finally {
            ActiveAndroid.endTransaction ();
        }
    }

    /**
     * Null screens and screens with a parent are ignored. The screen is saved through the tracking
     * helper first. The maps then receive either the same object or, when requiresDeepCopy says
     * so, a deep copy of it.
     */
    public synchronized void saveScreenToMemory ( Screen screen ) {
        if ( screen == null ) return;

        //
        // We only cache root screens
        //
        if ( screen.parentScreen != null ) return;

        SdkCore.trackingHelper.saveScreen ( screen );

        Screen secureCopy = screen;

        if ( ScreenJsonUtils.requiresDeepCopy ( screen ) ) {
            secureCopy = screen.deepCopy ( null );
        }

        secureScreenByIdentifiers.put ( screen.identifier, secureCopy );
        secureScreenByNames.put ( screen.name, secureCopy );
    }

    /**
     * Each value is read with its Direct getter before being set to null on the user, and the user
     * is then saved so the stored row no longer holds these values. A null user changes nothing.
     */
    public synchronized void saveUserToMemory ( User user ) {
        if ( user == null ) return;

        firstName = user.getFirstNameDirect();
        user.setFirstName ( null );

        lastName = user.getLastNameDirect();
        user.setLastName ( null );

        memberID = user.getMemberIDDirect();
        user.setMemberID ( null );

        username = user.getUsernameDirect();
        user.setUsername ( null );

        user.save ();
    }

    /**
     * Called on the background thread when a migration ran, and otherwise on the thread that
     * called migrateToDbAsync.
     */
    public interface MigrationCallback {
        void onComplete();
    }
}
