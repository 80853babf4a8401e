/*
 * Saves an activity's launching intent to a file on external storage and rebuilds it later as an
 * Intent. saveActivityIntent turns the intent into a URI string stored under a fixed key, adds
 * every Serializable extra, and writes that HashMap with Java serialization. getActivityIntent
 * reads the map back, parses the URI into an Intent and re-adds the other entries as serializable
 * extras. Both build the same path, the AppUnity directory plus the fully qualified class name, so
 * a read only finds what a save for that same class wrote.
 */
package com.jalrarix.app.sdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TestUtils {

    private static final String TAG = TestUtils.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * 是否是测试包
     */
    public static boolean isTestMode = false;
    /**
     * Map key for the intent URI; getActivityIntent skips it when copying extras. Extras are put
     * after the URI, so a Serializable extra with this same name replaces the URI in the map.
     */
    private static final String COM_APPUNITY_TEST_URL = "com.appunity.test.url";

    public static void printIntent(Intent intent) {
        if (intent != null) {
            Bundle extra = intent.getExtras();
            Map<String, Object> intentMap = new HashMap<String, Object>();
            String uri = intent.toUri(0);
            intentMap.put(COM_APPUNITY_TEST_URL, uri);
            if (extra != null && !extra.isEmpty()) {
                if (extra != null && extra.size() > 0) {
                    Set<String> keys = extra.keySet();
                    for (String key : keys) {
                        Object object = extra.get(key);
                        if (object instanceof Serializable) {
                            intentMap.put(key, object);
                        }
                    }
                }
            }
            Set<String> keys = intentMap.keySet();
            for (String key : keys) {
            }
        }
    }

    public static void saveActivityIntent(Activity activity) {
        // Nothing is written while isTestMode is true.
        if (isTestMode) return;
        String activityCatchDir = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/AppUnity/";
        String activityCatchName = activity.getClass().getName();
        // For an activity class com.jalrarix.app.MainActivity the file is the external storage
        // root plus /AppUnity/com.jalrarix.app.MainActivity.
        String activityCatchPath = activityCatchDir + activityCatchName;
        Intent intent = activity.getIntent();
        Bundle extra = intent.getExtras();
        Map<String, Object> intentMap = new HashMap<String, Object>();
        String uri = activity.getIntent().toUri(0);
        intentMap.put(COM_APPUNITY_TEST_URL, uri);
        if (extra != null && !extra.isEmpty()) {
            if (extra != null && extra.size() > 0) {
                Set<String> keys = extra.keySet();
                for (String key : keys) {
                    Object object = extra.get(key);
                    // Only Serializable values are kept because ObjectOutputStream writes the
                    // whole map; other extras are dropped from the saved copy.
                    if (object instanceof Serializable) {
                        intentMap.put(key, object);
                    }
                }
            }
        }
        ObjectOutputStream oos = null;
        try {
            File file = new File(activityCatchPath);
            boolean isExists = file.getParentFile().exists();
            if (!isExists) {
                file.getParentFile().mkdirs();
            }
            // If a plain file sits where the directory should be, it is deleted and a directory is
            // made in its place.
            if (file.getParentFile().isFile()) {
                file.getParentFile().delete();
                file.getParentFile().mkdirs();
            }
            boolean isFileExists = file.exists();
            // An existing file is removed and recreated, so each save replaces the last one for
            // that class.
            if (isFileExists) {
                file.delete();
            }
            file.createNewFile();
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(intentMap);
            oos.flush();
            // Closing and then nulling oos here means the finally block only closes the stream
            // when an exception came first. IOExceptions are printed, not rethrown, so callers
            // cannot tell that a save failed.
            oos.close();
            oos = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A missing file throws FileNotFoundException, and an InvalidClassException from the class
     * filter also reaches the caller. The caught exceptions below leave the method returning null.
     */
    public static Intent getActivityIntent(Class<? extends Activity> clazz) throws FileNotFoundException, IOException {
        String activityCatchDir = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/AppUnity/";
        String activityCatchName = clazz.getName();
        String activityCatchPath = activityCatchDir + activityCatchName;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Intent intent = null;
        try {
            fis = new FileInputStream(new File(activityCatchPath));
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only the kinds of value that an intent's extras hold are read back.
                    String name = desc.getName();
                    // Arrays, whose names start with "[", and classes under com.jalrarix pass as
                    // well; any other class makes readObject fail.
                    if (!name.startsWith("java.lang.") && !name.startsWith("java.util.") && !name.startsWith("[") && !name.startsWith("com.jalrarix.")) {
                        throw new InvalidClassException(name, "not an intent extra");
                    }
                    return super.resolveClass(desc);
                }
            };
            HashMap<String, Object> map = (HashMap<String, Object>) ois
                    .readObject();
            intent = Intent.parseUri((String) map.get(COM_APPUNITY_TEST_URL), 0);
            Bundle extras = intent.getExtras();
            // The parsed intent may carry no extras, so a new Bundle gives the saved values
            // somewhere to go.
            if (extras == null)
                extras = new Bundle();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (!COM_APPUNITY_TEST_URL.equals(key)) {
                    Serializable serializable = (Serializable) map.get(key);
                    extras.putSerializable(key, serializable);
                }
            }
            // putExtras merges the rebuilt bundle into the intent's extras.
            intent.putExtras(extras);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        // Null when a stream, class or URI error was caught above.
        return intent;
    }

}
