/*
 * Sends empty message 4 to MainActivity's shared uiHandler each time it runs.
 */
package app;

import com.mibevel.specialops.MainActivity;

public final class HandlerMessageRunnable implements Runnable {

    @Override
    public void run() {
        MainActivity.uiHandler.sendEmptyMessage(4);
    }
}
