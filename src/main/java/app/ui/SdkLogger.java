/*
 * Writes tagged messages to the Android log at five levels, but only while the SDK has not started
 * and SDK mode is off; in either other case every call does nothing. Tags are "TD.LOG " plus the
 * simple class name of the passed object.
 */
package app.ui;

import android.util.Log;

import com.gardafen.members.sdk.SdkCore;

public abstract class SdkLogger
{
    //debug
    public static void logDebug(Object object, String message)
    {
        // Both conditions must hold for output; once SdkCore.isSdkStarted becomes true, nothing is
        // logged at any level.
        if (!SdkCore.isSdkStarted && !SdkHelpers.isSdkMode())
        {
            String tag = "TD.LOG " + object.getClass().getSimpleName();
            Log.d(tag, message);
        }
    }

    //error
    public static void logError(Object object, String message)
    {
        if (!SdkCore.isSdkStarted && !SdkHelpers.isSdkMode())
        {
            String tag = "TD.LOG " + object.getClass().getSimpleName();
            Log.e(tag, message);
        }
    }

    //info
    public static void logInfo(Object object, String message)
    {
        if (!SdkCore.isSdkStarted && !SdkHelpers.isSdkMode())
        {
            // Long messages are logged in chunks of 4000 chars
            if (message.length() > 4000)
            {
                int chunkCount = message.length() / 4000; // integer division
                for (int i = 0; i <= chunkCount; i++)
                {
                    int max = 4000 * (i + 1);
                    if (max >= message.length()) {
                        String tag = "TD.LOG " + object.getClass().getSimpleName();
                        Log.i(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                    }
                    else
                    {
                        String tag = "TD.LOG " + object.getClass().getSimpleName();
                        Log.i(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                    }
                }
            }
            else
            {
                String tag = "TD.LOG " + object.getClass().getSimpleName();
                Log.i(tag, message);
            }
        }
    }

    //verbose
    public static void logVerbose(Object object, String message)
    {
        if (!SdkCore.isSdkStarted && !SdkHelpers.isSdkMode())
        {
            String tag = "TD.LOG " + object.getClass().getSimpleName();
            Log.v(tag, message);
        }
    }

    //warning
    public static void logWarning(Object object, String message)
    {
        if (!SdkCore.isSdkStarted && !SdkHelpers.isSdkMode())
        {
            String tag = "TD.LOG " + object.getClass().getSimpleName();
            Log.w(tag, message);
        }
    }

    /** Same as logDebug. */
    public static void debug(Object object, String message)
    {
        logDebug(object, message);
    }

    /** Same as logError. */
    public static void error(Object object, String message)
    {
        logError(object, message);
    }
}
