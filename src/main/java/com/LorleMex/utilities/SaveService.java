/*
 * Stores app state as Java-serialized objects, one object per file in the app's private file
 * storage, with every file opened through the given Context. Each save method opens its file with
 * MODE_PRIVATE, which replaces the old contents, writes one object and closes the streams. Each
 * read method first checks that the file exists and only then deserializes it. The four stream
 * fields are shared by all methods and reset in each finally block through closeOutput or
 * closeInput. The single-notification operations read the whole notification list, change it in
 * memory and write it all back while holding the instance lock.
 */
package com.LorleMex.utilities;

import android.content.Context;
import android.util.Log;

import com.LorleMex.objects.City;
import com.LorleMex.objects.GameLeague;
import com.LorleMex.objects.GameMenu;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.Notification;
import com.LorleMex.objects.User;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Every method prints and swallows its exceptions, so callers learn of a failure only through a
 * null, an earlier cached value or a false result, never through a thrown exception.
 */
public class SaveService {

    /**
     * Used only for its private-file calls (openFileOutput, openFileInput, getFileStreamPath), so
     * all files live in the app's internal files directory.
     */
    private Context context;

    //SAVE KEYS
    private static final String SAVE_FILENAME_USER = "spprInfoObjU.ser";
    /**
     * Each constant is the name of one file and of nothing else; renaming one leaves the data
     * already saved under the old name unread, because readers look only at the current name.
     */
    private static final String SAVE_FILENAME_CITY = "spprInfoObjC.ser";
    private static final String SAVE_FILENAME_LEAGUE = "spprInfoObjL.ser";
    private static final String SAVE_FILENAME_GAME_MENU = "rd_game_menu.ser";
    private static final String SAVE_FILENAME_NOTIFICATION = "spprInfoObjN.ser";
    private static final String SAVE_DYNAMIC_GRID_ITEM = "dynamicGridData.ser";
    private static final String SAVE_HOME_SLIDER_GRID_ITEM = "homeSliderData.ser";
    private static final String SAVE_HOME_ADS_GRID_ITEM = "homeAdsData.ser";
    private static final String SAVE_HOME_MENU_GRID_ITEM = "homeMenuData.ser";
    private static final String SAVE_FILENAME_BBFLOATING_BANNER_STATE = "bbFloating_banner_state.ser";
    private static final String SAVE_BANNER_CONFIG_ITEM = "bannerConfig.ser";
    /**
     * Holds the instance handed out by getInstance; it keeps the Context from its first call for
     * the life of the process.
     */
    private static SaveService saveService;

    /**
     * Caches of the last object each reader deserialized. The readers return these fields, so a
     * missing file or a failed read hands back whatever an earlier read left here, or null if
     * nothing was read yet.
     */
    private City saveCity;
    private GameLeague saveLeague;
    private User saveUser;
    private ArrayList<Notification> saveNotifications;
    /**
     * This one field is shared by the four grid readers. Each reader clears it first, so a failed
     * read returns null and never a list from a different file.
     */
    private ArrayList<GridItem> gridItems = null;
    /**
     * Stream fields reused by every save and read method; closeOutput and closeInput close them
     * and set them to null after each call.
     */
    private FileOutputStream fOut = null;
    private ObjectOutputStream osw = null;
    private FileInputStream fin = null;
    private ObjectInputStream sin = null;
    /**
     * Tag passed to Log.w by the league and game menu methods.
     */
    private String logClassTag = "SaveServiceClassException";
    /**
     * Like the caches above, these keep the result of the last successful read and are returned
     * again when a later read finds no file or fails.
     */
    private ArrayList<GameMenu> gameMenuArray = null;
    private Hashtable<String, String> floatingBannerStatesPerSection = null;

    /**
     * Public, so code that skips getInstance gets a separate instance with its own caches and
     * streams.
     */
    public SaveService(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance; a Context passed on any later call is ignored.
     */
    public static SaveService getInstance(Context context) {
        if (saveService == null) {
            saveService = new SaveService(context);
        }
        return saveService;
    }

    /**
     * Overwrites the user file with the serialized user; the User class must be Serializable or
     * writeObject throws, which is caught here.
     */
    public void saveUser(User user) {
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_USER, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(user);
            // The object stream is closed before the file stream it wraps, so its buffered bytes
            // are flushed into the file first.
            osw.close();
            fOut.close();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whatever the try block left open when an exception skipped the explicit close
            // calls.
            closeOutput();
        }
    }

    public void saveCity(City city) {
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_CITY, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(city);
            osw.close();
            fOut.close();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Writes the full list in one step; it takes the same lock as the other notification methods,
     * so a read never sees the file half rewritten by them.
     */
    public synchronized void saveNotifications(ArrayList<Notification> notifications) {
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_NOTIFICATION, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(notifications);
            osw.close();
            fOut.close();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Adds the notification unless one with the same id is already stored.
     */
    public synchronized void saveNotification(Notification notification) {
        // Java locks are reentrant, so the nested calls to the synchronized read and save methods
        // below do not block this thread.
        try {
            ArrayList<Notification> notifications = readLastStateNotifications();
            // No file yet and no earlier read give null, so a new list is started.
            if (notifications == null) {
                notifications = new ArrayList<Notification>(1);
            }

            // Ids are compared ignoring case, so an id that differs only in letter case counts as
            // a duplicate; a null id on either side throws and is caught below.
            for (Notification n : notifications) {
                if (n.getId().equalsIgnoreCase(notification.getId())) {
                    // Returning here leaves the file untouched.
                    return;
                }
            }

            // This list may be the cached field itself, so the add also changes the object a later
            // read returns if the file cannot be read.
            notifications.add(notification);
            saveNotifications(notifications);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read the user container from the file
     */
    public User readLastStateUser() {
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_USER).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_USER);
                sin = new ObjectInputStream(fin);
                // On success the cache is replaced; if the file is missing or the read fails, the
                // earlier cached user is returned.
                saveUser = (User) sin.readObject();
                sin.close();
                fin.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return saveUser;
    }

    /**
     * Read the city container from the file
     */
    public City readLastStateCity() {
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_CITY).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_CITY);
                sin = new ObjectInputStream(fin);
                // Same caching as the user reader: a missing file or a failed read returns the
                // city from the last successful read.
                saveCity = (City) sin.readObject();
                sin.close();
                fin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return saveCity;
    }

    /**
     * Read the notification container from the file. Synchronized with the saves, so a screen
     * never reads the file while its background task rewrites it.
     */
    public synchronized ArrayList<Notification> readLastStateNotifications() {
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_NOTIFICATION).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_NOTIFICATION);
                sin = new ObjectInputStream(fin);
                // The returned list is this cached field itself, not a copy, so callers that
                // modify it also modify the cache.
                saveNotifications = (ArrayList<Notification>) sin.readObject();
                sin.close();
                fin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return saveNotifications;
    }

    /**
     * Returns the stored notifications whose date has the same first 10 characters
     * @param date The date of the notifications
     */
    public ArrayList<Notification> getNotificationByDate(String date) {
        // Not synchronized itself; the read it calls takes the lock only while reading.
        try {
            ArrayList<Notification> notifications = readLastStateNotifications();
            ArrayList<Notification> temp = new ArrayList<Notification>();

            for (Notification n : notifications) {
                // Only the first ten characters are compared, ignoring case, so two dates whose
                // first ten characters match are equal however the rest differs. A date shorter
                // than ten characters throws StringIndexOutOfBoundsException.
                if (n.getDate().substring(0, 10).equalsIgnoreCase(date.substring(0, 10))) {
                    temp.add(n);
                }
            }

            // No matches give an empty list, not null.
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the list is null or a date is too short or null, so null here means
        // failure, not an empty result.
        return null;
    }

    public synchronized boolean removeNotificationById(String id) {
        try {
            ArrayList<Notification> notifications = readLastStateNotifications();
            // A null list (no file and no earlier read) throws here, and the method returns false.
            ArrayList<Notification> temp = new ArrayList<Notification>(notifications.size());
            // Every notification whose id matches, ignoring case, is dropped, not just the first.
            for (Notification n : notifications) {
                if (!n.getId().equalsIgnoreCase(id)) {
                    temp.add(n);
                }
            }

            // saveNotifications catches its own errors, so true means the list was read and a
            // write was tried, not that a matching id existed or the write succeeded.
            saveNotifications(temp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public synchronized boolean removeReadNotifications() {
        try {
            ArrayList<Notification> notifications = readLastStateNotifications();
            ArrayList<Notification> temp = new ArrayList<Notification>();
            for (Notification n : notifications) {
                // Keeps only unread notifications; the new list replaces the whole file.
                if (!n.isRead()) {
                    temp.add(n);
                }
            }

            saveNotifications(temp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @param position index counted from the end of the stored list
     */
    public synchronized boolean updateNotification(Notification notification, int position) {
        try {
            ArrayList<Notification> notifications = readLastStateNotifications();
            // Reversing maps position to an index from the end. For the list [A, B, C] and
            // position 0, the reversed list is [C, B, A], so C, the last element, is replaced.
            Collections.reverse(notifications);
            try {
                notifications.set(position, notification);
            } finally {
                // Restores the original order even when set throws IndexOutOfBoundsException; the
                // list may be the cached field, which would otherwise stay reversed. The exception
                // then reaches the outer catch and nothing is saved.
                Collections.reverse(notifications);
            }
            saveNotifications(notifications);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Not synchronized, but the save it calls is.
     */
    public boolean removeNotifications() {
        try {
            // Writes an empty list rather than deleting the file, so later reads return an empty
            // list instead of null.
            saveNotifications(new ArrayList<Notification>());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Replaces the dynamic grid file; only IOException is caught, and a non-serializable element
     * shows up as NotSerializableException, which is one.
     */
    public void saveDynamicGridData(ArrayList<GridItem> gridArray) {
        try {
            fOut = context.openFileOutput(SAVE_DYNAMIC_GRID_ITEM, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(gridArray);
            osw.close();
            fOut.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Returns null both when the file is absent and when reading fails; callers cannot tell the
     * two apart.
     */
    public ArrayList<GridItem> readLastStateDynamicGrid() {
        try {
            gridItems = null;
            if (context.getFileStreamPath(SAVE_DYNAMIC_GRID_ITEM).exists()) {
                fin = context.openFileInput(SAVE_DYNAMIC_GRID_ITEM);
                sin = new ObjectInputStream(fin);
                // The cast checks only that the object is an ArrayList; its elements are not
                // checked until a caller uses them as GridItem.
                gridItems = (ArrayList<GridItem>) sin.readObject();
                sin.close();
                fin.close();
            } else {
                gridItems = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return gridItems;
    }

    /**
     * Same write pattern as the dynamic grid, into the home slider file.
     */
    public void saveHomeSliderData(ArrayList<GridItem> sliderGridArray) {
        try {
            fOut = context.openFileOutput(SAVE_HOME_SLIDER_GRID_ITEM, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(sliderGridArray);
            osw.close();
            fOut.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Same as readLastStateDynamicGrid but for the home slider file.
     */
    public ArrayList<GridItem> readLastStateHomeSlider() {
        try {
            gridItems = null;
            if (context.getFileStreamPath(SAVE_HOME_SLIDER_GRID_ITEM).exists()) {
                fin = context.openFileInput(SAVE_HOME_SLIDER_GRID_ITEM);
                sin = new ObjectInputStream(fin);
                gridItems = (ArrayList<GridItem>) sin.readObject();
                sin.close();
                fin.close();
            } else {
                gridItems = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return gridItems;
    }

    /**
     * Same write pattern, into the home ads file.
     */
    public void saveHomeAdsData(ArrayList<GridItem> adsGridArray) {
        try {
            fOut = context.openFileOutput(SAVE_HOME_ADS_GRID_ITEM, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(adsGridArray);
            osw.close();
            fOut.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Same as the other grid readers, for the home ads file; null on a missing file or a failed
     * read.
     */
    public ArrayList<GridItem> readLastStateHomeAds() {
        try {
            gridItems = null;
            if (context.getFileStreamPath(SAVE_HOME_ADS_GRID_ITEM).exists()) {
                fin = context.openFileInput(SAVE_HOME_ADS_GRID_ITEM);
                sin = new ObjectInputStream(fin);
                gridItems = (ArrayList<GridItem>) sin.readObject();
                sin.close();
                fin.close();
            } else {
                gridItems = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return gridItems;
    }

    /**
     * Same write pattern, into the home menu file.
     */
    public void saveHomeMenuData(ArrayList<GridItem> gridArray) {
        try {
            fOut = context.openFileOutput(SAVE_HOME_MENU_GRID_ITEM, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(gridArray);
            osw.close();
            fOut.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Same as the other grid readers, for the home menu file.
     */
    public ArrayList<GridItem> readLastStateHomeMenu() {
        try {
            gridItems = null;
            if (context.getFileStreamPath(SAVE_HOME_MENU_GRID_ITEM).exists()) {
                fin = context.openFileInput(SAVE_HOME_MENU_GRID_ITEM);
                sin = new ObjectInputStream(fin);
                gridItems = (ArrayList<GridItem>) sin.readObject();
                sin.close();
                fin.close();
            } else {
                gridItems = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return gridItems;
    }

    /**
     * Stores the configuration as a single serialized String object, not as plain text.
     */
    public void saveBannerConfigData(String config) {
        try {
            fOut = context.openFileOutput(SAVE_BANNER_CONFIG_ITEM, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(config);
            osw.close();
            fOut.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Unlike the cached readers, this returns null on a missing file or a failed read and never an
     * earlier value.
     */
    public String readLastStateBannerConfig() {
        String stringConfig;
        try {
            if (context.getFileStreamPath(SAVE_BANNER_CONFIG_ITEM).exists()) {
                fin = context.openFileInput(SAVE_BANNER_CONFIG_ITEM);
                sin = new ObjectInputStream(fin);
                stringConfig = (String) sin.readObject();
                // The object stream is not closed here; the finally block's closeInput closes it.
                fin.close();

                // The finally block runs before this value reaches the caller, so the streams are
                // always closed first.
                return stringConfig;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return null;
    }

    /**
     * Returns a new empty league when nothing has been saved yet.
     */
    public GameLeague readLastStateLeague() {
        // A failed read does not produce a new league: the previously cached league, or null if
        // none, is returned instead.
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_LEAGUE).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_LEAGUE);
                sin = new ObjectInputStream(fin);
                saveLeague = (GameLeague) sin.readObject();
                sin.close();
                fin.close();
            } else {
                // The new league is only cached here, not saved, so the file stays absent until
                // saveLeague is called.
                saveLeague = new GameLeague();
            }
        } catch (StreamCorruptedException e) {
            // StreamCorruptedException is a subclass of IOException, so it must be caught before
            // it or the code does not compile. Whenever getMessage is null the fixed label is
            // logged in its place, whatever the exception type.
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return saveLeague;
    }

    /**
     * Replaces the game menu file; FileNotFoundException is caught ahead of IOException because it
     * is a subclass.
     */
    public void saveGameMenu(ArrayList<GameMenu> gMenu) {
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_GAME_MENU, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(gMenu);
            osw.close();
            fOut.close();
        } catch (FileNotFoundException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * If no file exists, returns the menu from an earlier read on this instance, or null.
     */
    public ArrayList<GameMenu> readLastStateGameMenu() {
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_GAME_MENU).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_GAME_MENU);
                sin = new ObjectInputStream(fin);
                gameMenuArray = (ArrayList<GameMenu>) sin.readObject();
                // The file stream is closed before the object stream that wraps it; nothing is
                // written on the input side, so the order does not lose data.
                fin.close();
                sin.close();
            }
        } catch (ClassNotFoundException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (IOException e) {
            // Other IOExceptions are printed but, unlike the cases above, not sent to Log.w.
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return gameMenuArray;
    }

    /**
     * Overwrites the league file; this is what makes a league built by readLastStateLeague last
     * across restarts.
     */
    public void saveLeague(GameLeague league) {
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_LEAGUE, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(league);
            osw.close();
            fOut.close();
        } catch (FileNotFoundException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.w(logClassTag, (e.getMessage() != null) ? e.getMessage() : "NULL pointer Exception!");
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Stores the whole table as one object; Hashtable is Serializable, so only the String keys and
     * values are written along with it.
     */
    public void saveBbFloatingBannerState(Hashtable<String, String> floatingBannerStates){
        try {
            fOut = context.openFileOutput(SAVE_FILENAME_BBFLOATING_BANNER_STATE, Context.MODE_PRIVATE);
            osw = new ObjectOutputStream(fOut);
            osw.writeObject(floatingBannerStates);
            osw.close();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeOutput();
        }
    }

    /**
     * Returns the cached table from an earlier read when the file is absent or the read fails.
     */
    public Hashtable<String, String> readBbFloatingBannerStatePerSection(){
        try {
            if (context.getFileStreamPath(SAVE_FILENAME_BBFLOATING_BANNER_STATE).exists()) {
                fin = context.openFileInput(SAVE_FILENAME_BBFLOATING_BANNER_STATE);
                sin = new ObjectInputStream(fin);
                floatingBannerStatesPerSection = (Hashtable<String, String>) sin.readObject();
                fin.close();
                sin.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeInput();
        }

        return floatingBannerStatesPerSection;
    }

    /**
     * The wrapper is closed before the file stream. Setting both fields to null keeps a later
     * finally block from closing streams it did not open.
     */
    private void closeOutput() {
        close(osw);
        close(fOut);
        osw = null;
        fOut = null;
    }

    /**
     * Counterpart of closeOutput for the input fields; closing an already closed stream again has
     * no effect here.
     */
    private void closeInput() {
        close(sin);
        close(fin);
        sin = null;
        fin = null;
    }

    /**
     * Skips null streams and only prints IOExceptions, so cleanup in a finally block never throws.
     */
    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
