/*
 * Keeps an in-memory store of server screens, geofence campaign lists, tags, and the signed-in
 * member's authentication and profile data. It also turns screen data maps into bytes and back.
 * Screens sit in one list that the merge, replace and remove methods edit in place, and the many
 * lookup aliases funnel into findScreenByName and findScreenByIdentifier. serializeData writes
 * each value as its own byte array under a suffixed key inside an outer HashMap. deserializeMap
 * reverses that through readSafeObject, whose class check limits what a stream may contain. The
 * user lives in the static SdkCore.currentUser, shared by every instance.
 */
package app.support;

import android.text.TextUtils;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.AuthData;
import com.gardafen.members.sdk.data.Authentication;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;

import app.campaign.CampaignNotification;
import app.campaign.Geofence2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenStore {

    /**
     * Returned live by getScreens, so outside code can edit it directly. Vector locks each single
     * call, but a scan followed by a remove is not one atomic step.
     */
    public List screens = new Vector();

    /**
     * Handed out live by getPendingScreens and emptied by prepare, resetEvents and
     * onLogoutStarted.
     */
    private List pendingScreens = new Vector();

    /**
     * Campaign notifications searched by findGroupByName; getGeofenceCampaigns hands out a copy of
     * this list.
     */
    private List groups = new Vector();

    /**
     * Geofence2 entries searched by findItemById; the cast there requires every element to be a
     * Geofence2.
     */
    private List items = new Vector();

    /**
     * Classes readSafeObject accepts beyond arrays, String and Number subclasses; any other class
     * met in a stream aborts that read.
     */
    private final static List allowedClasses
        = Arrays.asList(HashMap.class, ArrayList.class, JSONObject.class, JSONArray.class );

    /**
     * A HashSet, so addTags ignores tags already present; only resetProperties empties it.
     */
    private final Set tags = new HashSet();

    /**
     * Rebuilds a map written by serializeData: the outer object must be a HashMap of byte arrays,
     * and the last three characters of each key pick the decoder and are stripped. Example: key
     * "profile.jo" holding the UTF-8 bytes of {"a":1} yields entry "profile" mapped to that
     * JSONObject.
     */
    public static HashMap<String,Object> deserializeMap(byte[] serializedData) {

        HashMap<String,Object> map = new HashMap<String,Object>();
        // Null input gives an empty map rather than null.
        if ( serializedData == null ) return map;

        // Stays empty if the read below fails, which makes the whole result empty.
        HashMap<?,?> fromStream = new HashMap<Object, Object> ();
        try {
            // Every failure is swallowed here, including a refused class and a top-level object
            // that is not a HashMap, since the cast throws inside the try.
            fromStream = (HashMap) readSafeObject(allowedClasses, new ByteArrayInputStream(serializedData));
        } catch (Exception e1) {}


        // Each entry is removed from fromStream once handled; results go only into map.
        for ( Iterator it = fromStream.entrySet().iterator(); it.hasNext(); ) {

            Map.Entry entry = (Map.Entry) it.next();

            String key = entry.getKey().toString();
            Object val = entry.getValue();

            // Only byte-array values can be decoded; any other value is dropped.
            if ( !( entry.getValue() instanceof byte[])) {
                it.remove();
                continue;
            }

            // Keys shorter than three characters cannot carry a suffix and are dropped.
            if ( key.length() >= 3 ) {
                String extension = key.substring ( key.length()-3, key.length() );
                if ( extension.equals( ".jo" ) ) {
                    // Bytes that do not parse as JSON leave the key out of the result instead of
                    // failing the whole map.
                    try {
                        String reinflated = new String ( (byte[]) val, "UTF-8" );
                        JSONObject json = new JSONObject( reinflated );
                        // replace removes every ".jo" in the key, not only the suffix: "a.jo.b.jo"
                        // becomes "a.b".
                        map.put(key.replace( ".jo", ""), json );
                    } catch (Exception e) { }
                    it.remove();
                }
                else if ( extension.equals( ".ja" ) ) {
                    try {
                        String reinflated = new String ( (byte[]) val, "UTF-8" );
                        JSONArray arr = new JSONArray( reinflated );
                        map.put(key.replace( ".ja", ""), arr );
                    } catch (Exception e) { }
                    it.remove();
                }
                else if ( extension.equals( ".se" ) ) {
                    try {
                        // The nested value passes the same class check as the outer map, so a
                        // value serializeData wrote may be refused here and left out.
                        Object deserialized = readSafeObject(allowedClasses, new ByteArrayInputStream( (byte[]) val));
                        map.put(key.replace(".se", ""), deserialized);
                    } catch (Exception e) {
                    }
                    it.remove();
                }
                else {
                    // An unknown suffix drops the entry.
                    it.remove();
                }
            } else {
                it.remove();
            }
        }

        return map;
    }

    /**
     * Reads one object. resolveClass runs for every class descriptor in the stream, including
     * those of nested fields and elements, before objects of that class are built.
     */
    private static Object readSafeObject(final List checkClasses, InputStream stream) throws IOException, ClassNotFoundException{
        ObjectInputStream ois = new ObjectInputStream(stream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {

                // The class is loaded first, so an unknown class fails with ClassNotFoundException
                // before the check below.
                Class<?> serializedClass = super.resolveClass(desc);

                // Any array type passes, which lets the byte-array values of the outer map
                // through. Number covers Integer, Long, Double and the like, but Boolean and
                // Character are not Numbers and are refused.
                if( serializedClass.isArray()
                        || serializedClass.equals( String.class )
                        || Number.class.isAssignableFrom( serializedClass )
                        || checkClasses.contains( serializedClass ) ){
                    return serializedClass;
                } else {
                    // SecurityException is unchecked, so it leaves readObject and reaches the
                    // callers, which catch Exception.
                    throw new SecurityException("Security violation: attempt to deserialize unauthorized " + serializedClass);
                }
            }
        };
        return ois.readObject();
    }

    public void onScreensLoaded( List screens ) {  }
    public void onExtrasLoaded(JSONObject extras) {  }
    public void onTriggersLoaded(JSONObject triggers) {  }
    public void onScreenAdded( Screen screen ) { }

    /**
     * For each incoming screen, deletes every stored screen with the same name and identifier
     * (ignoring case) and appends the new one, so a replaced screen moves to the end. A repeated
     * pair in the incoming list leaves only the later one. Stored screens need non-null name and
     * identifier, since equalsIgnoreCase is called on them.
     */
    public void mergeScreens(List screens) {
        for ( int i=0; i<screens.size(); i++ ) {
            Screen screen = (Screen) screens.get( i );
            for ( int x=0; x< this.screens.size(); x++ ) {
                Screen existingScreen = (Screen) this.screens.get( x );
                if ( existingScreen.name.equalsIgnoreCase( screen.name )
                        && existingScreen.identifier.equalsIgnoreCase( screen.identifier ) ) {
                    this.screens.remove( existingScreen );
                    // Step back so the screen that shifted into index x is not skipped.
                    x--;
                }
            }
            this.screens.add( screen );
        }
    }

    /**
     * Matches on name alone, ignoring case, so every screen sharing the name goes whatever its
     * identifier; a null argument does nothing.
     */
    public void removeScreen( Screen screen ) {
        if ( screen == null ) return;
        for ( int i=0; i<this.screens.size(); i++ ) {
            Screen existingScreen = (Screen) this.screens.get( i );
            if ( existingScreen.name.equalsIgnoreCase( screen.name ) ) {
                this.screens.remove( i );
                // Recheck index i after the shift.
                i--;
            }
        }
    }

    public void onDestroy() { }

    /**
     * Linear scan returning the first id match ignoring case, or null.
     */
    public Geofence2 findItemById ( String id ) {
        for ( int i=0; i<this.items.size(); i++ ) {
            Geofence2 group = (Geofence2) this.items.get( i );
            if ( group.id.equalsIgnoreCase( id ) ) return group;
        }
        return null;
    }

    /**
     * First name match ignoring case, or null.
     */
    public CampaignNotification findGroupByName(String name) {
        for ( int i=0; i< this.groups.size(); i++ ) {
            CampaignNotification group = (CampaignNotification) this.groups.get( i );
            if ( group.name.equalsIgnoreCase( name ) ) return group;
        }
        return null;
    }

    /**
     * The first match wins when several screens share an identifier; null when none does.
     */
    public Screen findScreenByIdentifier(String identifier ) {
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen screen = (Screen) this.screens.get( i );
            if ( screen.identifier.equalsIgnoreCase( identifier ) ) return screen;
        }
        return null;
    }
    public Screen findScreenByName(String name ) {
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen screen = (Screen) this.screens.get( i );
            if ( screen.name.equalsIgnoreCase( name ) ) return screen;
        }
        return null;
    }

    /**
     * Builds a new list, so changing it leaves the store untouched.
     */
    public List getSensitiveScreens() {
        List sensitiveScreens = new ArrayList();
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen screen = (Screen) this.screens.get( i );
            if ( !screen.dbParams.contains( "TDScreenOptionHasSensitiveData" ) ) continue;
            sensitiveScreens.add( screen );
        }
        return sensitiveScreens;
    }

    /**
     * Keeps only screens whose identifier equals their name ignoring case: identifier "Home" with
     * name "home" stays, identifier "home2" with name "home" goes.
     */
    public void removeMismatchedScreens() {
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen screen = (Screen) this.screens.get( i );
            if ( screen.identifier.equalsIgnoreCase( screen.name ) ) continue;
            this.screens.remove( i );
            i--;
        }
    }

    /**
     * Keeps only screens with saveScreen set; clearStoredScreens relies on this.
     */
    public void removeUnsavedScreens() {
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen screen = (Screen) this.screens.get( i );
            if ( screen.saveScreen == true ) continue;
            this.screens.remove( i );
            i--;
        }
    }

    public void onResume() { }

    /**
     * Unlike mergeScreens, this matches by exact, case-sensitive name through TextUtils.equals,
     * which also counts two nulls as equal. The new screen is appended only when at least one
     * stored screen matched: with no stored "Home", the store is unchanged and the argument is
     * still returned.
     */
    public Screen replaceScreen(Screen screen) {
        List replacedScreens = new ArrayList();
        for ( int i=0; i< this.screens.size(); i++ ) {
            Screen s = (Screen) this.screens.get( i );
            if ( TextUtils.equals( s.name, screen.name ) ) {
                replacedScreens.add( s );
            }
        }
        if ( !replacedScreens.isEmpty() ) {
            removeScreens( replacedScreens );
            this.screens.add( screen );
        }
        return screen;
    }



    /**
     * removeAll compares with equals, dropping every stored element equal to one in the list.
     */
    public void removeScreens(List removedScreens ) {
        this.screens.removeAll( removedScreens );
    }

    /**
     * Null is ignored, so this cannot clear the user; resetUser does that. The static field is
     * shared by every ScreenStore.
     */
    public void setConfig( User config ) { if ( config != null ) SdkCore.currentUser = config; }

    public User getConfig() { return SdkCore.currentUser; }

    public byte[] serialize(HashMap toStore) { return serializeData(toStore); }
    public void onStop() { }
    public void reset() { }

    public Authentication getOptions() { return null; }
    public AuthData getDataGroup() { return null; }
    /**
     * The live list, not a copy.
     */
    public List getPendingScreens() { return this.pendingScreens; }

    /**
     * The live set, so changes made by callers reach the store.
     */
    public Collection getTags() { return this.tags; }
    /**
     * A null collection throws from addAll.
     */
    public void addTags( Collection tags ) { this.tags.addAll(tags); }

    // --- the signed-in member's data and the screens the server sent ---

    private Authentication authentication;

    /**
     * Replaced whole by saveUserData, nulled by clearUserData and clear.
     */
    private AuthData authData;

    /**
     * Changes only through setCurrentScreen; merging or removing screens does not touch it.
     */
    private Screen currentScreen;

    /** The signed-in user (SdkCore.currentUser). */
    public User getUser() { return getConfig(); }

    public User getCurrentUser() { return getConfig(); }

    public User currentUser() { return getConfig(); }

    /** The screen with the name, else the one with the identifier. */
    public Screen findScreen( String name ) {
        // Null returns null without scanning.
        if ( name == null ) return null;
        Screen screen = findScreenByName( name );
        // Name wins: if one screen is named "A" and another has identifier "A", the named one is
        // returned.
        return screen != null ? screen : findScreenByIdentifier( name );
    }

    public Screen getScreen( String name ) { return findScreen( name ); }

    public Screen getScreenByName( String name ) { return findScreenByName( name ); }

    public Screen getScreenByIdentifier( String identifier ) { return findScreenByIdentifier( identifier ); }

    public Screen getScreenConfig( String name ) { return findScreen( name ); }

    public Screen screenFor( String name ) { return findScreen( name ); }

    /** The screen an action opens: its value names the screen's identifier. */
    public Screen getScreenForAction( String actionValue ) { return findScreenByIdentifier( actionValue ); }

    /** The latest stored version of the screen (the same screen when none newer arrived). */
    public Screen refreshScreen( Screen screen ) {
        if ( screen == null ) return null;
        // Looks up by identifier ignoring case; without a stored match the argument itself is
        // returned.
        Screen stored = findScreenByIdentifier( screen.identifier );
        return stored != null ? stored : screen;
    }

    /**
     * The live list, so edits change the store.
     */
    public List<Screen> getScreens() { return screens; }

    public void saveScreen( Screen screen ) {
        if ( screen == null ) return;
        // Wraps the one screen so it gets mergeScreens' name-and-identifier replacement.
        mergeScreens( Arrays.asList( screen ) );
    }

    public void saveScreens( List screens ) {
        // A null list is ignored.
        if ( screens != null ) mergeScreens( screens );
    }

    /** Drops every screen except those the server marked to keep. */
    public void clearStoredScreens() { removeUnsavedScreens(); }

    public void setCurrentScreen( Screen screen ) { this.currentScreen = screen; }

    public Screen getCurrentScreen() { return currentScreen; }

    /** Gets the store ready to take the member's data. */
    public void prepare() { pendingScreens.clear(); }

    /** Forgets the signed-in member's data. */
    public void clear() {
        // Clears authentication, profile data and the static user; tags, pending screens and the
        // screen list are kept.
        clearAuthentication();
        clearUserData();
        resetUser();
    }

    /**
     * Builds a fresh Authentication from the JSON each call, replacing any previous one.
     */
    public void saveAuthentication( JSONObject json ) { this.authentication = new Authentication( json ); }

    public void clearAuthentication() { this.authentication = null; }

    public Authentication getAuthentication() { return authentication; }

    public void saveUserData( JSONObject json ) { this.authData = new AuthData( json ); }

    public void clearUserData() { this.authData = null; }

    public AuthData getAuthData() { return authData; }

    /**
     * The field is static, so this clears the user for every ScreenStore at once.
     */
    public void resetUser() { SdkCore.currentUser = null; }

    public void resetProperties() { tags.clear(); }

    public void resetEvents() { pendingScreens.clear(); }

    /**
     * Only pending screens are dropped here; onLogoutFinished clears the member data.
     */
    public void onLogoutStarted() { resetEvents(); }

    public void onLogoutFinished() { clear(); }

    // --- geofence campaigns ---

    public CampaignNotification findCampaign( String name ) { return findGroupByName( name ); }

    public CampaignNotification getNotification( String name ) { return findGroupByName( name ); }

    public CampaignNotification getGeofenceNotification( String name ) { return findGroupByName( name ); }

    public Geofence2 getGeofence( String id ) { return findItemById( id ); }

    /**
     * Returns a copy, so callers cannot change groups through it.
     */
    public List getGeofenceCampaigns() { return new ArrayList( groups ); }

    /**
     * Writes a screen's data map the way deserializeMap reads it: JSON objects under "key.jo",
     * JSON arrays under "key.ja", other serializable values under "key.se".
     */
    public byte[] serializeData( HashMap toStore ) {
        // Null gives null, unlike deserializeMap, which turns null into an empty map.
        if ( toStore == null ) return null;
        HashMap<String, byte[]> encoded = new HashMap<String, byte[]>();
        try {
            for ( Iterator it = toStore.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // String.valueOf turns a null key into "null".
                String key = String.valueOf( entry.getKey() );
                Object value = entry.getValue();
                // The JSON types are tested before Serializable, so they are always stored as
                // text.
                if ( value instanceof JSONObject ) {
                    encoded.put( key + ".jo", value.toString().getBytes( "UTF-8" ) );
                } else if ( value instanceof JSONArray ) {
                    encoded.put( key + ".ja", value.toString().getBytes( "UTF-8" ) );
                } else if ( value instanceof java.io.Serializable ) {
                    // Each value gets its own stream, so deserializeMap can decode it alone and
                    // drop only that entry when it fails.
                    ByteArrayOutputStream valueBytes = new ByteArrayOutputStream();
                    ObjectOutputStream valueOut = new ObjectOutputStream( valueBytes );
                    valueOut.writeObject( value );
                    valueOut.close();
                    // A value with a class outside readSafeObject's check, such as a Boolean, is
                    // still written but comes back missing.
                    encoded.put( key + ".se", valueBytes.toByteArray() );
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream( bytes );
            // The outer map holds only String keys and byte arrays, both of which readSafeObject
            // accepts.
            out.writeObject( encoded );
            out.close();
            return bytes.toByteArray();
        } catch ( IOException e ) {
            // Any write failure discards the whole map rather than returning part of it.
            return null;
        }
    }
}
